/*
 * Shows the locks known to the lock manager after gateway pairing, grouped under success, update
 * and failure headers, and reloads that list every five seconds. onViewCreated injects the fields,
 * wires the finish button, attaches the shared SimpleAdapter, and starts both a fixed-rate timer
 * task and one immediate GetLockDataTask. Each GetLockDataTask copies the locks into plain Lock
 * objects on a background thread, sorts them by group and posts them to the adapter on the UI
 * thread. onDestroyView cancels the timer so refreshes stop once the view is gone.
 */
package com.nortafen.kevo.fragments.gatewayenroll.searchlocks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.rxadapters.RxKeyService;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.util.Assert;

import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A {@link ResultFragment} subclass to display when a user has successfully paired with their gateway and the setup
 * process has begun.
 */
public class FoundLocksFragment extends ResultFragment {

  /**
   * Package-visible so FoundLocksFragment_MembersInjector can assign them; all four stay null
   * until injection in onViewCreated.
   */
  Timer timer;
  RxKeyService keyService;
  Lazy<LockManager> lazyLockManager;
  SimpleAdapter adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_pair_gateway_success, container, false);
  }

  @SuppressLint("CheckResult")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Must run before the adapter is attached and the timer is scheduled below, since both fields
    // are null until then.
    AndroidSupportInjection.inject(this);

    Button completetButton = view.findViewById(R.id.button_finish_gateway_setup);
    completetButton.setOnClickListener(v -> {
      Bundle bundle = new Bundle();
      bundle.putBoolean("com.nortafen.kevo.SHOULD_FINISH_ARG", true);
      reportSuccess(bundle);
    });

    ListView listView = view.findViewById(R.id.lock_list);
    listView.setAdapter(adapter);

    // Create a UI refresh timer for the lock list.
    timer.scheduleAtFixedRate(new TimerTask() {
      @Override
      @SuppressLint("CheckResult")
      public void run() {
        // Refresh the keys; the result itself is not used here.
        keyService.getKeys().subscribe(blekeys -> {}, Unilog::e);

        // With a delay of 0 and a period of 5000 ms, the first tick fires at once and later ticks
        // follow every five seconds until the timer is cancelled.
        new GetLockDataTask().execute();
      }

    }, 0, 5000);

    // One load started straight from onViewCreated, in addition to the timer's first tick.
    new GetLockDataTask().execute();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (timer != null) {
      timer.cancel();
    }
  }

  @SuppressLint("StaticFieldLeak")
  private class GetLockDataTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... voids) {
      updateLocks();
      return null;
    }

    /**
     * Copies the name, RPU flag and local-command flag of each lock into Lock objects, so the
     * adapter works only with these copies; no locks gives an empty list.
     */
    private void updateLocks() {
      ArrayList<Lock> lockList = new ArrayList<>();

      // The LockManager is created on the first get() and reused afterwards, because the injector
      // wraps it in DoubleCheck.lazy.
      for (LockInterface lockInterface : lazyLockManager.get().getLocks()) {
        Lock lock = new Lock();
        lock.name = lockInterface.getName();
        lock.hasRPU = lockInterface.hasRPU();
        lock.supportsLocalCommands = lockInterface.supportsLocalCommands();

        lockList.add(lock);
      }

      sortLocks(lockList);
      notifyAdapterOfUpdatedLocks(lockList);
    }

    private void sortLocks(ArrayList<Lock> lockList) {
      // Collections.sort is stable, so locks in one group keep the order getLocks returned. The
      // order is RPU locks first, then locks with neither RPU nor local commands, then non-RPU
      // locks with local commands; for example [local, RPU, none] becomes [RPU, none, local].
      Collections.sort(
          lockList,
          (o1, o2) -> {
            if (o1.hasRPU) {
              if (o2.hasRPU) {
                return 0;
              } else {
                return -1;
              }
            } else {
              if (o2.hasRPU) {
                return 1;
              } else {
                if (o1.supportsLocalCommands) {
                  if (o2.supportsLocalCommands) {
                    return 0;
                  } else {
                    return 1;
                  }
                } else {
                  if (o2.supportsLocalCommands) {
                    return -1;
                  } else {
                    return 0;
                  }
                }
              }
            }
          });
    }

    private void notifyAdapterOfUpdatedLocks(ArrayList<Lock> lockList) {
      // getActivity is null once the fragment is detached, and the snapshot is then dropped; the
      // adapter is changed only inside runOnUiThread because this method runs on the background
      // thread.
      final Activity activity = getActivity();
      if (activity != null) {
        activity.runOnUiThread(
            () -> {
              // Clearing before adding replaces the whole list, so each refresh shows only the
              // latest snapshot.
              adapter.clear();
              adapter.addAll(lockList);
              adapter.notifyDataSetChanged();
            });
      }
    }
  }

  static class Lock {
    boolean hasRPU;
    boolean supportsLocalCommands;
    String name;
  }

  /**
   * Renders each Lock by name and shows a group header only where a group starts, which relies on
   * the list being ordered by sortLocks.
   */
  public static class SimpleAdapter extends ArrayAdapter<Lock> {

    SimpleAdapter(Context context, List<Lock> objects) {
      super(context, R.layout.simple_lock_list_item, objects);
    }

    @Override
    public View getView(int position, View maybeConvertView, ViewGroup parent) {
      View view;
      if (maybeConvertView == null) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        view =
            layoutInflater.inflate(R.layout.simple_lock_list_item, parent, false);
      } else {
        view = maybeConvertView;
      }

      Lock lock = getItem(position);

      Assert.notNull(lock);

      // If execution continues past the assertion with a null item, the row is returned without
      // binding.
      if (lock == null) {
        return view;
      }

      Lock lastLock = null;

      if (position > 0) {
        lastLock = getItem(position - 1);
      }

      TextView titleText = view.findViewById(R.id.titleText);

      View successHeader = view.findViewById(R.id.table_success_header);
      View updateHeader = view.findViewById(R.id.table_update_header);
      View failureHeader = view.findViewById(R.id.table_failure_header);

      // All headers are hidden first because a recycled row may still show the header from the
      // position it last displayed.
      successHeader.setVisibility(View.GONE);
      updateHeader.setVisibility(View.GONE);
      failureHeader.setVisibility(View.GONE);

      if (position == 0) {
        if (lock.hasRPU) {
          successHeader.setVisibility(View.VISIBLE);
        } else if (!lock.supportsLocalCommands) {
          updateHeader.setVisibility(View.VISIBLE);
        } else {
          failureHeader.setVisibility(View.VISIBLE);
        }
      } else {
        // Later rows show a header only where the group differs from the previous row. For [RPU,
        // RPU, none, local], row 0 gets success, row 1 nothing, row 2 update, and row 3 failure,
        // because its predecessor lacks local commands and it has them.
        if (lastLock.hasRPU) {
          if (!lock.hasRPU && !lock.supportsLocalCommands) {
            updateHeader.setVisibility(View.VISIBLE);
          } else if (!lock.hasRPU) {
            failureHeader.setVisibility(View.VISIBLE);
          }
        } else {
          if (!lastLock.supportsLocalCommands && lock.supportsLocalCommands) {
            failureHeader.setVisibility(View.VISIBLE);
          }
        }
      }

      titleText.setText(lock.name);

      return view;
    }
  }
}
