package com.nortafen.kevo.sendekey.selectekeytype;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.nortafen.kevo.R;
import com.nortafen.kevo.sendekey.AbstractSendEkeyFragment;
import com.nortafen.sdk.residential.legacy.model.Ekey;

/**
 * The step of sending an eKey that picks its type: Admin, anytime ("Guest"), scheduled
 * ("TimeLimited") or guest ("Free").
 */
public class SelectEkeyTypeFragment extends AbstractSendEkeyFragment {

  private Ekey ekey;
  private RadioGroup typeGroup;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_select_ekey_type, container, false);
    typeGroup = view.findViewById(R.id.ekey_type_group);
    view.findViewById(R.id.continue_btn).setOnClickListener(v -> onContinue());
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // onAttach runs before any click, so onContinue always has the eKey.
    ekey = ekeyProvider.getEkeyParcelable();
  }

  private void onContinue() {
    String permissionType = getPermissionType(typeGroup.getCheckedRadioButtonId());
    if (!"TimeLimited".equals(permissionType)) {
      // A schedule set before going back to pick another type does not go out with the key
      ekey.setStart(null);
      ekey.setEnd(null);
    }
    // The type is set before success is reported: the activity reads it to add the schedule step
    ekey.setPermissionType(permissionType);
    reportSuccess(null);
  }

  private static String getPermissionType(int checkedId) {
    // "Guest" is the anytime key and "Free" is the guest key, as the server names them.
    if (checkedId == R.id.ekey_type_admin) {
      return "Admin";
    } else if (checkedId == R.id.ekey_type_scheduled) {
      return "TimeLimited";
    } else if (checkedId == R.id.ekey_type_guest) {
      return "Free";
    }
    // This also applies when nothing is checked, where the id is -1.
    return "Guest";
  }
}
