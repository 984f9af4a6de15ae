package dk.meltatec.appoverview;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Responsible for starting new downloads when the view is swiped to refresh
 */
class AppOverviewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AppOverview appOverview;

    AppOverviewRefreshListener(AppOverview appOverview){
        this.appOverview = appOverview;
    }

    /**
     * Each swipe gesture starts another download through the owning AppOverview.
     */
    @Override
    public void onRefresh() {
        appOverview.downloadDataFromBackend();
    }
}
