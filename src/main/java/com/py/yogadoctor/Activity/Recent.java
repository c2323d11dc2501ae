/*
 * Lists recently used entries read from RecentDbHelper in a RecyclerView, newest first. A left
 * swipe removes a row from the list, and in select mode also deletes it from the store. Tapping a
 * row re-adds its entry as most recent and opens FlingActivity with it. A clear button and a
 * toolbar action both empty the store and swap the list for an empty message, and the clear action
 * is hidden whenever the store count is zero. An ItemTouchHelper callback paints a gray strip
 * behind a swiped row, and an item decoration paints white over the gap that rows leave while the
 * item animator runs.
 */
package com.py.yogadoctor.Activity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.py.yogadoctor.R;
import com.py.yogadoctor.blur.BitmapBlur;
import com.py.yogadoctor.database.RecentDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Recent extends AppCompatActivity {

    private RecyclerView recyclerView;
    private Button clearButton;
    private TextView emptyView;

    private void setupList() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecentAdapter());
        recyclerView.setHasFixedSize(true);
        setupSwipeToDelete();
        setupDivider();
    }

    private void setupSwipeToDelete() {

        // No drag, swipe to the left only
        ItemTouchHelper.SimpleCallback swipeToDismissCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            Drawable background;
            boolean initiated;

            private void initDrawable() {
                background = new ColorDrawable(Color.LTGRAY);
                initiated = true;

            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                RecentAdapter adapter = (RecentAdapter) recyclerView.getAdapter();
                if (adapter.isSelectMode()) {
                    if (adapter.isPendingDelete(position)) {
                        return 0;
                    }
                }
                return super.getSwipeDirs(recyclerView, viewHolder);

            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                View itemView = viewHolder.itemView;


                // A holder with NO_POSITION no longer has an adapter position, for example
                // mid-removal. Drawing for it is skipped.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {

                    return;
                }
                // The gray drawable is built on the first draw and reused for later frames.
                if (!initiated) {
                    initDrawable();
                }
                // dX is negative while swiping left, so the strip runs from the right edge back by
                // the swipe distance. For example, a row with right 1080 and dX -300 gets a strip
                // covering x 780 to 1080 over the row's full height.
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(),
                        itemView.getRight(), itemView.getBottom());
                background.draw(c);
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false rejects any move; the zero drag flags disable dragging anyway.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int swipedPosition = viewHolder.getAdapterPosition();
                RecentAdapter adapter = (RecentAdapter) recyclerView.getAdapter();

                // onCreate turns select mode on, so swipes normally go through scheduleRemoval,
                // which also deletes the entry from the store. Without select mode the row only
                // leaves the adapter list and stays in the database.
                if (adapter.isSelectMode()) {
                    adapter.scheduleRemoval(swipedPosition);
                } else {
                    adapter.removeItem(swipedPosition);
                }
            }
        };

        final ItemTouchHelper swipeToDismissTouchHelper = new ItemTouchHelper(
                swipeToDismissCallback);
        swipeToDismissTouchHelper.attachToRecyclerView(recyclerView);


    }

    private void setupDivider() {
        // Paints the gap between rows that move while the item animator runs
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            Drawable background;
            boolean initiated;

            private void initDrawable() {

                background = new ColorDrawable(Color.WHITE);

                initiated = true;

            }
            @Override
            public void onDraw(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
                if (!initiated) {
                    initDrawable();                    }

                // The white area is drawn only while item animations run; otherwise only the
                // default decoration drawing happens.
                if (recyclerView.getItemAnimator().isRunning()) {

                    int left = 0;
                    int right = recyclerView.getWidth();

                    int top = 0;
                    int bottom = 0;

                    int childCount = recyclerView.getLayoutManager().getChildCount();
                    View lastViewComingDown = null;
                    View firstViewComingUp = null;
                    for (int i = 0; i < childCount; i++) {
                        View child = recyclerView.getLayoutManager().getChildAt(i);

                        // Children with negative translationY are drawn above their laid-out place
                        // and those with positive are drawn below it. The loop keeps the last
                        // child of the first kind and the first child of the second kind, the two
                        // rows that border the gap.
                        if (child.getTranslationY() < 0) {
                            lastViewComingDown = child;
                        } else if (child.getTranslationY() > 0) {
                            // the first one with ty > 0 will be the firstViewComingUp
                            if (firstViewComingUp == null) {
                                firstViewComingUp = child;
                            }
                        }
                    }

                    // With both rows found, the white area spans from the upper row's drawn bottom
                    // to the lower row's drawn top; for example, bottom 400 with ty -50 and top
                    // 500 with ty 80 give top 350 and bottom 580. With only one side moving, the
                    // area runs between that row's laid-out edge and its translated edge. If no
                    // child is translated, top and bottom stay 0 and the rectangle is empty.
                    if (lastViewComingDown != null && firstViewComingUp != null) {
                        top = lastViewComingDown.getBottom()
                                + (int) lastViewComingDown.getTranslationY();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    } else if (lastViewComingDown != null) {
                        top = lastViewComingDown.getBottom()
                                + (int) lastViewComingDown.getTranslationY();
                        bottom = lastViewComingDown.getBottom();
                    } else if (firstViewComingUp != null) {
                        top = firstViewComingUp.getTop();
                        bottom = firstViewComingUp.getTop()
                                + (int) firstViewComingUp.getTranslationY();
                    }

                    background.setBounds(left, top, right, bottom);
                    background.draw(c);

                }
                super.onDraw(c, recyclerView, state);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        getSupportActionBar().setTitle("Recently Used");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        setupList();
        // setupList installed a RecentAdapter, so the cast holds. Select mode makes swipes remove
        // entries from the store as well.
        RecentAdapter adapter = (RecentAdapter) recyclerView.getAdapter();
        adapter.setSelectMode(true);
        clearButton = findViewById(R.id.clear_all);
        emptyView = findViewById(R.id.msg_empty);
        RecentDbHelper store = new RecentDbHelper(this);
        // An empty store at open shows the empty message and hides the clear button. The recycler
        // stays visible but has no rows.
        if (store.countRecents() == 0) {
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every entry from the store, then hides the button and the list and shows
                // the empty message.
                new RecentDbHelper(getApplicationContext()).clearRecents();
                clearButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recent, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapBlur.isScaled = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_clear) {
            // Does the same clearing as the button, and also hides this action item.
            new RecentDbHelper(this.getApplicationContext()).clearRecents();
            item.setVisible(false);
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The store is counted again each time the menu is prepared, so the clear action shows
        // only while entries exist.
        MenuItem deleteItem = menu.findItem(R.id.action_clear);
        RecentDbHelper store = new RecentDbHelper(this);
        if (store.countRecents() == 0) {
            deleteItem.setVisible(false);
        } else
            deleteItem.setVisible(true);
        return true;
    }

    /**
     * Holds one inflated row and its title view. Inflating with attachToRoot false leaves it to
     * the RecyclerView to add the row.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public RowHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rowview, parent, false));
            titleView = itemView.findViewById(R.id.title_text_view);

        }



    }

    /**
     * The row list is loaded once in the constructor and afterwards changed only through
     * removeItem. pendingDelete holds entries swiped in select mode whose removal has been posted
     * but has not yet run, and scheduledRemovals maps each such entry to its posted Runnable.
     */
    class RecentAdapter extends RecyclerView.Adapter<RowHolder> {

        /**
         * Built while onCreate creates the adapter, so the handler posts to the main thread's
         * looper.
         */
        private Handler handler = new Handler();
        HashMap<String, Runnable> scheduledRemovals = new HashMap<>();
        List<String> recentItems = new ArrayList<>();
        List<String> pendingDelete = new ArrayList<>();
        int maxItems = 15;
        boolean selectMode;
        RecentDbHelper store = new RecentDbHelper(getApplicationContext());


        public RecentAdapter() {

            List<String> recentfromdb = store.getRecents();
            int itemsize = recentfromdb.size();

            // newest entries first
            for (int i = itemsize - 1; i >= 0; i--) {
                recentItems.add(recentfromdb.get(i));
            }
        }

        @Override
        public int getItemCount() {
            return recentItems.size();
        }


        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(parent);
        }


        @Override
        public void onBindViewHolder(RowHolder holder, final int position) {

            final String item = recentItems.get(position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {

                    // The row's own item, bound with it, stays right after other rows are removed.
                    // Re-adding it through addRecent makes it the most recent entry before the
                    // detail screen opens.
                    store.addRecent(item);
                    Intent intent = new Intent(getApplicationContext(),
                            FlingActivity.class);
                    intent.putExtra("subcatposR", item);
                    // The scene transition animation needs API 21 or higher; older devices start
                    // the activity without it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(intent, ActivityOptions
                                .makeSceneTransitionAnimation(Recent.this).toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            });

            // A row waiting for removal is drawn as a blank white strip with its title hidden.
            // Holders are recycled, so the other branch must make the title visible again and
            // reset its text.
            if (pendingDelete.contains(item)) {
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.titleView.setVisibility(View.GONE);

            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(item);
            }
        }

        public void setSelectMode(boolean status) {
            selectMode = status;
        }

        /**
         * A repeat swipe on an entry that is already pending does nothing. Otherwise the row is
         * redrawn blank, and a Runnable is posted with zero delay, so it runs on a later main-loop
         * turn after the swipe callback returns.
         */
        public void scheduleRemoval(int position) {
            final String item = recentItems.get(position);
            if (!pendingDelete.contains(item)) {
                pendingDelete.add(item);
                notifyItemChanged(position);

                Runnable pendingRemovalRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The store delete uses the position captured at swipe time. The
                            // adapter removal below looks the entry up again by value with
                            // indexOf, because earlier removals may have shifted the positions.
                            store.removeRecent(recentItems.get(position));
                        } catch (Exception e) {

                            store.removeRecent(recentItems.get(0));
                        }
                        removeItem(recentItems.indexOf(item));
                    }
                };

                handler.postDelayed(pendingRemovalRunnable, 0L);
                scheduledRemovals.put(item, pendingRemovalRunnable);
            }
        }

        public boolean isSelectMode() {
            return selectMode;
        }

        /**
         * Also drops the entry from pendingDelete, then removes the row and notifies the adapter
         * so the removal animates. It does not touch the store.
         */
        public void removeItem(int position) {
            String item = recentItems.get(position);
            if (pendingDelete.contains(item)) {
                pendingDelete.remove(item);
            }
            if (recentItems.contains(item)) {
                recentItems.remove(position);
                notifyItemRemoved(position);
            }
        }

        /**
         * position is an adapter position and must be within the bounds of recentItems.
         */
        public boolean isPendingDelete(int position) {
            String item = recentItems.get(position);
            return pendingDelete.contains(item);
        }

    }
}
