package com.nortafen.kevo.locklist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortafen.kevo.databinding.FragmentLockListBottomSheetBinding
import com.nortafen.kevo.locksetup.LockSetupActivity

/**
 * The sheet the lock list's add button opens: "Pair a device" starts the lock setup.
 */
class DefaultLockListBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLockListBottomSheetBinding.inflate(inflater, container, false)
        binding.pairDeviceTextView.setOnClickListener {
            startActivity(Intent(requireContext(), LockSetupActivity::class.java))
            dismiss()
        }
        return binding.root
    }
}
