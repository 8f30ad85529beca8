/*
 * Runs a fling scroll for a CommonListView in the background. doInBackground derives a step and a
 * duration from the velocity and publishes one step every 10 ms; onProgressUpdate applies each
 * step on the UI thread, and onPostExecute reports the end. The token taken at construction ties
 * the task to one scroll: once the list's scrollToken changes, the loop and any queued updates
 * stop acting, so a newer scroll takes over. Both sides read the token under scrollLock.
 */
package com.elvator.common.view;

import android.os.AsyncTask;

final class ScrollTask extends AsyncTask {
    final CommonListView listView;
    
    /**
     * Compared by identity with the list's scrollToken.
     */
    Object token;
    
    public ScrollTask(CommonListView listView) {
        super();
        this.listView = listView;
        this.token = listView.newScrollToken();
    }
    
    /**
     * Example: velocity 3100 gives dir 1 and extraSpeed 1100. That makes duration min(2000, 775) = 775 ms, about
     * 78 steps of (5+1)^2 = 36 each. Steps top out at 64, and duration at 2000 from extraSpeed 6000.
     */
    private Boolean doWork(Integer... params) {
        int velocity = params[0].intValue();
        int dir = velocity > 0 ? 1 : -1;
        // Below 2000 this is negative: velocity 1200 gives -800, so the duration is 500 - 200 =
        // 300 ms and the step is 5 squared = 25, since -800 / 1100 truncates to 0.
        int extraSpeed = Math.abs(velocity) - 2000;
        int maxDuration = 2000;
        int rawDuration = 500 + extraSpeed / 4;
        int duration = Math.min(maxDuration, rawDuration);
        int step = (int)Math.pow(Math.min(8, 5 + extraSpeed / 1100), 2.0) * dir;
        // scroll in 10 ms steps until the time runs out, the token changes or an edge is reached
        for(int i = 0; i < duration; i += 10) {
            synchronized (this.listView.scrollLock) {
                // When the scroll has been taken over, the result is true only if this task is
                // still the list's scrollTask, which decides whether onPostExecute calls
                // onScrollDone.
                if (this.token != this.listView.scrollToken) return listView.scrollTask == ScrollTask.this;
            }
            int checkCode = this.listView.checkScrollEnd(velocity);
            // A non-zero code ends the loop after one applyScrollStep, which is told whether the
            // code was 1.
            if (checkCode != 0) {
                CommonListView.applyScrollStep(this.listView, checkCode == 1);
                return true;
            }
            this.publishProgress(new Integer[]{step});
            try {
                Thread.sleep(10L);
            }
            catch (InterruptedException ex) {
                // An interrupt is only logged, and the loop goes on.
                ex.printStackTrace();
            }
        }
        return true;
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        return this.doWork((Integer[])params);
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        // onScrollEnded runs for every result; onScrollDone runs only for true.
        if(((Boolean)result).booleanValue()) CommonListView.onScrollDone(this.listView);
        CommonListView.onScrollEnded(this.listView);
    }
    
    @Override
    protected final void onProgressUpdate(Object[] values) {
        Integer[] steps = (Integer[])values;
        synchronized (this.listView.scrollLock) {
            // Steps queued before the token changed are dropped here.
            if (this.token == this.listView.scrollToken) {
                this.listView.scrollByOffset(steps[0].intValue());
                this.listView.refreshView();
                return;
            }
        }
    }
    
}
