/*
 * Inflates the sheet's binding and wires its two rows. Each tap launches an activity and then
 * dismisses the sheet, so the user comes back to the list without the sheet showing.
 */
package com.nortafen.kevo.locklist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortafen.kevo.databinding.FragmentKevoLockListBottomSheetBinding
import com.nortafen.kevo.help.SelectInstallationGuideActivity
import com.nortafen.kevo.locksetup.LockSetupActivity

/**
 * The sheet the lock list's add button opens: "Pair a device" starts the lock setup and
 * "Installation guides" opens the guide picker.
 */
class DefaultLockListBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog fragment places the returned root itself. The
        // binding stays local because nothing reads it after creation.
        val binding = FragmentKevoLockListBottomSheetBinding.inflate(inflater, container, false)
        binding.pairDeviceTextView.setOnClickListener {
            // The activity is started before dismiss, so requireContext is read while the fragment
            // is still attached.
            startActivity(Intent(requireContext(), LockSetupActivity::class.java))
            dismiss()
        }
        binding.installationGuidesTextView.setOnClickListener {
            startActivity(Intent(requireContext(), SelectInstallationGuideActivity::class.java))
            dismiss()
        }
        return binding.root
    }
}
