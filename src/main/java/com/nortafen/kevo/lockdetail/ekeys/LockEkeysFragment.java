/*
 * Shows one lock's eKeys as a sectioned list and opens a settings screen when a non-owner eKey is
 * tapped. The permission id comes from the fragment arguments; in onStart the fragment attaches to
 * LockEkeysPresenter and asks it to load eKeys for that id, and each swipe-to-refresh repeats the
 * load. The presenter answers through present with (header, eKeys) pairs, which feed a
 * HeaderListAdapter with divider rows. The presenter is detached in onStop, and the binding is
 * valid only from onCreateView until onDestroyView.
 */
package com.nortafen.kevo.lockdetail.ekeys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.kevo.R;
import com.nortafen.kevo.activities.OtherEKeyActivity;
import com.nortafen.kevo.databinding.FragmentLockEkeyBinding;
import com.nortafen.kevo.views.DividerViewHolderFactory;
import com.nortafen.kevo.views.HeaderListAdapter;

import dagger.android.support.DaggerFragment;

import java.util.List;

import javax.inject.Inject;

public class LockEkeysFragment extends DaggerFragment implements LockEkeysPresenter.LockEkeysView
{
    @Inject
    LockEkeysPresenter presenter;
    private FragmentLockEkeyBinding binding;
    /**
     * Stays empty until onViewCreated reads the argument; if the key is absent, getString returns
     * null and that null is what the presenter receives.
     */
    private String permissionId = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        binding = FragmentLockEkeyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments there is no permission id, so this fails early instead of letting
        // onStart load with the empty default.
        if (args == null)
        {
            throw new IllegalArgumentException("LockEKeysFrag missing required arguments");
        }
        this.permissionId = args.getString("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY");
        binding.swipeContainer.setOnRefreshListener(() -> presenter.loadLatestEkeys(permissionId));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Attaching before loading gives the presenter a view to deliver to, and since onStop
        // detaches, every start triggers a fresh load.
        presenter.attach(this);
        presenter.loadLatestEkeys(permissionId);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        presenter.detach();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void present(List<Pair<String, EkeyViewModel[]>> ekeyList)
    {
        // A new adapter is built on every delivery, so the whole list is replaced rather than
        // updated in place.
        HeaderListAdapter<EkeyViewModel> adapter = new HeaderListAdapter<>(new EkeyViewHolderFactory(),
                                                                           new DividerViewHolderFactory(R.layout.divider),
                                                                           ekeyList);
        binding.ekeyList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        binding.ekeyList.setAdapter(adapter);
        // This stops the spinner both after a pull and after the load started in onStart.
        binding.swipeContainer.setRefreshing(false);
    }

    /**
     * A row showing one eKey's title and description, with the whole row as the tap target.
     */
    private static class EkeyViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView mTitle;
        private final TextView mDesc;
        private final View mRoot;

        EkeyViewHolder(View itemView)
        {
            super(itemView);
            mRoot = itemView;
            mTitle = itemView.findViewById(R.id.ekey_header);
            mDesc = itemView.findViewById(R.id.ekey_subtitle);
        }

        public void setData(EkeyViewModel data)
        {
            // Owner entries get no tap action, and every other type opens OtherEKeyActivity; a
            // null type would throw here.
            if (!data.getType().equalsIgnoreCase("Owner"))
            {
                mRoot.setOnClickListener(new EkeyOnClickListener(data));
            }
            else
            {
                // A recycled row may still carry the listener of a previous eKey
                mRoot.setOnClickListener(null);
            }
            mDesc.setText(data.getDescription());
            mTitle.setText(data.getTitle());
        }
    }

    /**
     * Holds the EkeyViewModel of the row it was bound to, so a tap opens that eKey.
     */
    private static class EkeyOnClickListener implements View.OnClickListener
    {
        private EkeyViewModel mEkey;

        EkeyOnClickListener(EkeyViewModel ekey)
        {
            this.mEkey = ekey;
        }

        @Override
        public void onClick(final View view)
        {
            Context context = view.getContext();
            Intent eKeySettingsIntent = new Intent(context, OtherEKeyActivity.class);
            // These three keys are the same ones BaseSettingsActivity reads in onCreate; the lock
            // id is parsed at tap time, so a bad lock_id fails on the click.
            eKeySettingsIntent.putExtra("com.nortafen.kevo.lock_id_key", mEkey.getLockId());
            eKeySettingsIntent.putExtra("com.nortafen.kevo.permission_id_key", mEkey.getPermissionId());
            eKeySettingsIntent.putExtra("com.nortafen.kevo.permission_user_id_key", mEkey.getGranteeId());
            context.startActivity(eKeySettingsIntent);
        }
    }


    /**
     * Creates and binds eKey rows for HeaderListAdapter; bindViewHolder casts, so it must receive
     * only holders made by createViewHolder.
     */
    private static class EkeyViewHolderFactory implements HeaderListAdapter.ViewHolderFactory<EkeyViewModel>
    {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Passing false for attachToRoot keeps the parent's layout params while leaving it to
            // RecyclerView to add the row.
            View rowView = layoutInflater.inflate(R.layout.ekey_list_item, parent, false);
            return new EkeyViewHolder(rowView);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, EkeyViewModel data)
        {
            EkeyViewHolder ekeyViewHolder = (EkeyViewHolder) holder;
            ekeyViewHolder.setData(data);
        }
    }
}
