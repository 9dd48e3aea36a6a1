/*
 * Shows a lock's event history as a list grouped under day headers, loading more pages as the user
 * scrolls. Requests go through RUniKey.INSTANCE.getLockEvents with this fragment as listener; each
 * reply for this lock is merged into a sorted set, and refreshView rebuilds the whole grouped list
 * from that set. The scroll listener asks for the next page near the end of the list, and
 * loadedMoreEvents blocks further requests until a reply arrives. A footer spinner row stays below
 * the events until an empty page marks the history complete, and onPause invokes the stop handle
 * of the latest request.
 */
package com.nortafen.kevo.lockhistory;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.kevo.R;
import com.nortafen.kevo.views.DividerViewHolderFactory;
import com.nortafen.kevo.views.HeaderListAdapter;
import com.nortafen.sdk.residential.DateConverter;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.LockEventProvider;
import com.nortafen.sdk.residential.network.legacy.model.Event;
import com.nortafen.sdk.residential.network.legacy.model.Events;

import dagger.android.support.DaggerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LockHistoryFragment extends DaggerFragment implements LockEventProvider.LockEventListener {

    /**
     * Set by LockHistoryFragment_MembersInjector during injection in super.onAttach, so it is
     * filled before onCreate fires its first requests; replies for any other lock are ignored.
     */
    UUID lockId;

    /**
     * Handle returned by the most recent getLockEvents call; each request overwrites it, so
     * onPause invokes only the handle of the latest request.
     */
    private Function0<Unit> stopLockEvents;
    /**
     * True when the last page received was non-empty; it starts true so the first scroll to the
     * end can request a page, and it is cleared while a scroll-triggered request is pending.
     */
    private boolean loadedMoreEvents = true;
    /**
     * A TreeSet with no comparator, so Event's natural ordering decides both iteration order and
     * which events count as duplicates when pages overlap.
     */
    private SortedSet<Event> events;

    private RecyclerView eventList;
    private ProgressBar progressBar;

    /**
     * Created by the first refreshView call and kept when the view is recreated, since the
     * instance is retained.
     */
    private LockEventHeaderListAdapter adapter = null;
    /**
     * pageIndex is the last page number requested by onCreate or by scrolling; the other three are
     * scroll metrics read in the listener.
     */
    private int pageIndex, visibleItemCount, totalItemCount, pastVisibleItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its events, adapter and pageIndex, across configuration
        // changes, so onCreate runs once and onCreateView reattaches the existing adapter.
        this.setRetainInstance(true);
        events = new TreeSet<>();
        // Requests pages 1 and 2 up front; pageIndex ends at 2, so the first scroll-triggered load
        // asks for page 3.
        pageIndex = 1;
        getLockEvents(lockId, pageIndex++);
        getLockEvents(lockId, pageIndex);
    }

    @Override
    public void onAttach(Context context) {
        // DaggerFragment performs injection inside super.onAttach, which is what fills lockId.
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_history, container, false);

        eventList = view.findViewById(R.id.eventlist);
        progressBar = view.findViewById(R.id.progress);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.scrollToPosition(0);
        eventList.setLayoutManager(mLayoutManager);
        // The adapter stays null until the first reply arrives; an adapter kept from an earlier
        // view is reattached here.
        if (adapter != null) {
            eventList.setAdapter(adapter);
        }
        // Stays visible until a reply or an error arrives.
        progressBar.setVisibility(View.VISIBLE);

        eventList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisibleItems = mLayoutManager.findLastVisibleItemPosition();

                // Loads the next page once the rows on screen reach the end: e.g. 6 children with
                // the last visible at position 17 gives 23, which meets a total of 23 (22 rows
                // plus the footer).
                if (loadedMoreEvents && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Cleared before requesting so repeated scroll events fire no more page
                    // requests until onLockEventsReceived sets it again.
                    loadedMoreEvents = false;
                    getLockEvents(lockId, ++pageIndex);
                }
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint and onResume both refetch page 1, covering a fragment that becomes
        // visible while already resumed and one that resumes while already visible.
        if (isResumed() && isVisibleToUser) {
            initLockEventsProvider();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            initLockEventsProvider();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on stopLockEvents being set, which onCreate ensures by making two requests.
        stopLockEvents.invoke();
    }

    private void initLockEventsProvider() {
        // Refetches the first page; the reply is merged into the set, so newer events reach the
        // top while earlier pages stay loaded.
        getLockEvents(lockId, 1);
    }

    private void getLockEvents(UUID lockId, int pageNumber) {
        // The listener is this fragment, so replies come back through onLockEventsReceived or
        // onLockEventsGetError.
        stopLockEvents = RUniKey.INSTANCE.getLockEvents(lockId, pageNumber, this);
    }

    private void refreshView() {
        //Sort the items in the set
        //Sort by timestamp, in reverse order
        List<Event> list = new ArrayList<>(events);
        // Compares the raw timeStamp strings, newest first, so order follows the string form
        // rather than parsed dates.
        Collections.sort(list, (event1, event2) -> event2.timeStamp.compareTo(event1.timeStamp));

        //Scan through, and group by day
        List<ArrayList<Event>> eventsGroupedByDay = new ArrayList<>();
        List<String> headerTitles = new ArrayList<>();
        // Groups runs of consecutive events that share a day of year: e.g. days 120, 120, 119 in
        // the sorted list give two groups of 2 and 1, each with one header title.
        int lastDay = -1;
        int eventGroupIndex = -1;
        Calendar calendar = Calendar.getInstance();
        for (Event event : list) {
            Date date = DateConverter.dateFromString(event.timeStamp);
            calendar.setTime(date);
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

            if (currentDay != lastDay) {
                eventsGroupedByDay.add(new ArrayList<>());
                eventGroupIndex++;
                headerTitles.add(getDateTitle(date));
                lastDay = currentDay;
            }

            // eventGroupIndex is at least 0 here, because the first event's day of year (1 to 366)
            // always differs from the initial -1.
            eventsGroupedByDay.get(eventGroupIndex).add(event);
        }

        int numEventGroups = headerTitles.size();

        // Pairs each header title with its events as an array, the shape the adapter constructor
        // and setData take.
        List<Pair<String, Event[]>> groupedEvents = new ArrayList<>();
        for (int i = 0; i < numEventGroups; i++) {
            Event[] temp = new Event[eventsGroupedByDay.get(i).size()];
            Event[] eventsForDate = eventsGroupedByDay.get(i).toArray(temp);
            groupedEvents.add(new Pair<>(headerTitles.get(i), eventsForDate));
        }

        // The first call creates and attaches the adapter; later calls hand the new grouping to
        // the same adapter.
        if (adapter == null) {
            adapter = new LockEventHeaderListAdapter(
                    new EventViewHolderFactory(),
                    new DividerViewHolderFactory(R.layout.divider),
                    groupedEvents);

            eventList.setAdapter(adapter);
        } else {
            adapter.setData(groupedEvents);
        }
    }

    /**
     * Compares only the day of year with today's: equal gives "Today", a difference of one gives
     * "Yesterday", and anything else gives a month-and-day label such as "March 4".
     */
    private String getDateTitle(Date date) {
        Calendar today = Calendar.getInstance();
        int thatDay;

        // Reads today's day before setTime reuses the same Calendar for the event's date.
        int thisDay = today.get(Calendar.DAY_OF_YEAR);
        today.setTime(date);
        thatDay = today.get(Calendar.DAY_OF_YEAR);

        if (thisDay == thatDay) {
            return "Today";
        } else if (thisDay - thatDay == 1) {
            return "Yesterday";
        }

        return new SimpleDateFormat("MMMM d").format(date);
    }

    @Override
    public void onLockEventsReceived(UUID lockId, Events newLockEvents) {
        // The fragment may be detached by the time a reply arrives, and then the page is dropped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Moves to the UI thread because the block touches views and the adapter.
        activity.runOnUiThread(() -> {
            // A reply for a different lock leaves the list unchanged but still hides the spinner.
            if (lockId.equals(this.lockId)) {
                events.addAll(newLockEvents.events);

                // An empty page means the history is exhausted: scrolling stops requesting pages
                // and the footer row is dropped.
                loadedMoreEvents = newLockEvents.events.size() != 0;
                if (!loadedMoreEvents) {
                    // With no adapter yet, refreshView runs first so setLoaded has an adapter to
                    // mark.
                    if (adapter == null) {
                        refreshView();
                    }
                    // setLoaded only sets a flag; the refreshView call below rebuilds the list
                    // without the footer.
                    adapter.setLoaded();
                }

                events.addAll(newLockEvents.events);
                refreshView();
            }
            progressBar.setVisibility(View.GONE);
        });
    }

    @Override
    public void onLockEventsGetError() {
        Activity activity = getActivity();
        if (activity != null) {
            // Only the spinner is reset; loadedMoreEvents and pageIndex keep their values.
            activity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
        }
    }

    /**
     * Creates and binds Event rows for the base adapter; the cast in bindViewHolder holds because
     * createViewHolder here returns an EventViewHolder.
     */
    private static final class EventViewHolderFactory implements HeaderListAdapter.ViewHolderFactory<Event> {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_item, parent, false);
            return new EventViewHolder(view);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Event data) {
            EventViewHolder typedViewHolder = (EventViewHolder) viewHolder;
            typedViewHolder.setData(data);
        }
    }

    /**
     * Adds a loading footer row after the event rows until setLoaded is called; every other
     * position is handled by HeaderListAdapter.
     */
    private static final class LockEventHeaderListAdapter extends HeaderListAdapter<Event> {
        /**
         * Returned by getItemViewType only for the footer position, and mapped back to a
         * FooterViewHolder in onCreateViewHolder.
         */
        private static final int VIEW_TYPE_FOOTER = 3;
        boolean mIsCompletelyLoaded = false;

        LockEventHeaderListAdapter(HeaderListAdapter.ViewHolderFactory viewHolderFactory,
                                   DividerViewHolderFactory dividerViewHolderFactory,
                                   List<Pair<String, Event[]>> data) {
            super(viewHolderFactory, dividerViewHolderFactory, data);
            setData(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_FOOTER) {
                // The footer reuses the event row layout; onBindViewHolder hides its event part
                // and shows its progress bar.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_item, parent, false);
                return new LockEventHeaderListAdapter.FooterViewHolder(view);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isPositionFooter(position)) {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.mEventView.setVisibility(View.GONE);
                viewHolder.mProgress.setVisibility(View.VISIBLE);
            } else {
                super.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionFooter(position)) {
                return VIEW_TYPE_FOOTER;
            }
            return super.getItemViewType(position);
        }

        boolean isPositionFooter(int position) {
            // The footer sits just past the last flattened row: with 10 rows, position 10 is the
            // footer and getItemCount returns 11.
            return position == getEventsCount();
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer until setLoaded is called, after which the count equals
            // the flattened rows alone.
            int footer = mIsCompletelyLoaded ? 0 : 1;
            return mFlattenedData.size() + footer;
        }

        int getEventsCount() {
            return mFlattenedData.size();
        }

        void setLoaded() {
            mIsCompletelyLoaded = true;
        }

        /**
         * An inner, non-static class, so each instance holds a reference to its adapter.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {
            ProgressBar mProgress;
            LinearLayout mEventView;

            FooterViewHolder(View itemView) {
                super(itemView);
                mProgress = itemView.findViewById(R.id.progress);
                mEventView = itemView.findViewById(R.id.eventItem);
            }
        }
    }

    /**
     * Holds one event row; setData picks its icon, title and texts from the event type.
     */
    private static final class EventViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTitle;
        TextView mTimestamp;
        TextView mDescription;
        TextView mExtendedDescription;
        LinearLayout mEventView;

        EventViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageView);
            mTitle = itemView.findViewById(R.id.eventTitle);
            mTimestamp = itemView.findViewById(R.id.eventTimestamp);
            mDescription = itemView.findViewById(R.id.event_description);
            mExtendedDescription = itemView.findViewById(R.id.event_description_extended);
            ProgressBar progress = itemView.findViewById(R.id.progress);
            mEventView = itemView.findViewById(R.id.eventItem);
        }

        public void setData(Event e) {
            Context context = mEventView.getContext();

            String description = null;
            String extendedDescription = null;
            Drawable image = null;
            String title = null;

            // Maps the event type string to an icon, a title and optional texts; a description
            // left null falls back to the performer or receiver in displayDescription.
            switch (e.event) {
                case "Lock":
                    image = context.getDrawable(R.drawable.ic_lock_event);
                    title = "Locked";
                    break;
                case "Unlock":
                    image = context.getDrawable(R.drawable.ic_unlock_event);
                    title = "Unlocked";
                    break;
                case "ManualLock":
                    image = context.getDrawable(R.drawable.ic_lock_event);
                    description = "Manually";
                    title = "Locked";
                    break;
                case "ManualUnlock":
                    image = context.getDrawable(R.drawable.ic_unlock_event);
                    description = "Manually";
                    title = "Unlocked";
                    break;
                case "FobLock":
                    image = context.getDrawable(R.drawable.ic_lock_event);
                    description = "with Key Fob";
                    title = "Locked";
                    break;
                case "FobUnlock":
                    image = context.getDrawable(R.drawable.ic_unlock_event);
                    description = "with Key Fob";
                    title = "Unlocked";
                    break;
                case "AutoLock":
                    image = context.getDrawable(R.drawable.ic_lock_event);
                    description = null;
                    title = "Auto Locked";
                    break;
                case "KeyAccepted":
                    image = context.getDrawable(R.drawable.ic_ekey_sent_event);
                    title = "eKey Accepted";
                    break;
                case "KeyRejected":
                    image = context.getDrawable(R.drawable.ic_ekey_deleted_event);
                    description = null;
                    title = "eKey Rejected";
                    break;
                case "KeyRevoked":
                    image = context.getDrawable(R.drawable.ic_ekey_deleted_event);
                    description = "By " + e.performer;
                    extendedDescription = "For " + e.receiver;
                    title = "eKey Deleted";
                    break;
                case "KeySent":
                    image = context.getDrawable(R.drawable.ic_ekey_sent_event);
                    description = "To " + e.receiver;
                    extendedDescription = "By " + e.performer;
                    title = "eKey Sent";
                    break;
                case "RemoteLock":
                    image = context.getDrawable(R.drawable.ic_rpu_lock_event);
                    description = null;
                    title = "Remotely Locked";
                    break;
                case "RemoteUnlock":
                    image = context.getDrawable(R.drawable.ic_rpu_unlock_event);
                    description = null;
                    title = "Remotely Unlocked";
                    break;
                case "FobPaired":
                    image = context.getDrawable(R.drawable.ic_ekey_sent_event);
                    title = "Enrolled Key Fob";
                    break;
                case "KeyTypeChange":
                    image = context.getDrawable(R.drawable.ic_ekey_sent_event);
                    description = "By " + e.performer;
                    title = "eKey Modified";
                    break;
                case "Tamper":
                    image = context.getDrawable(R.drawable.ic_intruder_event);
                    description = context.getString(R.string.lock_history_intrusion_description);
                    title = context.getString(R.string.lock_history_intrusion_title);
                    break;
                // Unknown types show the raw type string as the title, with the eKey-sent icon.
                default:
                    image = context.getDrawable(R.drawable.ic_ekey_sent_event);
                    title = e.event;
            }

            mImageView.setImageDrawable(image);
            mTitle.setText(title);

            // Every view in the row is set on each bind, so a recycled row keeps no text from its
            // previous event.
            displayExtendedDescription(extendedDescription);
            displayDate(e);
            displayDescription(e, description);
        }

        private void displayDescription(Event e, String description) {
            if (description == null) {
                // Falls back to "By" plus the performer when there is no receiver, otherwise "By"
                // plus the receiver; with neither, the text is set to null.
                if (TextUtils.isEmpty(e.receiver) && !TextUtils.isEmpty((e.performer))) {
                    description = "By " + e.performer;
                } else if (!TextUtils.isEmpty((e.receiver))) {
                    description = "By " + e.receiver;
                }
            }

            mDescription.setText(description);
        }

        private void displayExtendedDescription(String extendedDescription) {
            if (TextUtils.isEmpty(extendedDescription)) {
                mExtendedDescription.setVisibility(View.GONE);
            } else {
                mExtendedDescription.setVisibility(View.VISIBLE);
                mExtendedDescription.setText(extendedDescription);
            }
        }

        private void displayDate(Event e) {
            String dateString = null;
            Date date = DateConverter.dateFromString(e.timeStamp);

            // Shows only the time, such as " at 9:05 PM"; the day comes from the section header.
            dateString = " at " + new SimpleDateFormat("h:mm a").format(date);
            mTimestamp.setText(dateString);
        }
    }

}
