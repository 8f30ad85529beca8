package com.elvator.common.view;

import android.os.AsyncTask;

final class ScrollTask extends AsyncTask {
    final CommonListView listView;
    
    Object token;
    
    public ScrollTask(CommonListView listView) {
        super();
        this.listView = listView;
        // The token is taken at construction; a newer scroll token makes this task stop and drop
        // its pending steps.
        this.token = listView.newScrollToken();
    }
    
    /**
     * Example: index 3100 gives dir 1 and absDir 1100. That makes n min(2000, 775) = 775 ms, about
     * 78 steps of (5+1)^2 = 36 each. Steps top out at 64, and n at 2000 from absDir 6000.
     */
    private Boolean doWork(Integer... ints) {
        int index = ints[0].intValue();
        int dir = index > 0 ? 1 : -1;
        int absDir = Math.abs(index) - 2000;
        int speed = 2000;
        int acc = 500 + absDir / 4;
        int n = Math.min(speed, acc);
        int realSpeed = (int)Math.pow(Math.min(8, 5 + absDir / 1100), 2.0) * dir;
        // scroll in 10 ms steps until the time runs out, the token changes or an edge is reached
        for(int i = 0; i < n; i += 10) {
            synchronized (this.listView.scrollLock) {
                // A stale token ends the loop, with a result of true only if this task is still
                // listView.scrollTask.
                if (this.token != this.listView.scrollToken) return listView.scrollTask != ScrollTask.this ? false : true;
            }
            int checkCode = this.listView.checkScrollEnd(index);
            // A non-zero check code means an edge was reached: one last step is applied, with 1
            // picking its kind, and the scroll finishes.
            if (checkCode != 0) {
                CommonListView.applyScrollStep(this.listView, checkCode == 1);
                Boolean checkFinished = true;
                return checkFinished;
            }
            this.publishProgress(new Integer[]{realSpeed});
            try {
                Thread.sleep(10L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        Boolean checkFinished = true;
        return checkFinished;
    }
    
    @Override
    protected final Object doInBackground(Object[] objArray) {
        return this.doWork((Integer[])objArray);
    }
    
    @Override
    protected final void onPostExecute(Object object) {
        // onScrollDone runs only for a true result; onScrollEnded runs in every case.
        if(((Boolean)object).booleanValue()) CommonListView.onScrollDone(this.listView);
        CommonListView.onScrollEnded(this.listView);
    }
    
    @Override
    protected final void onProgressUpdate(Object[] values) {
        Integer[] integers = (Integer[])values;
        // Steps queued before the token changed are dropped here, so a replaced task cannot move
        // the list.
        synchronized (this.listView.scrollLock) {
            if (this.token == this.listView.scrollToken) {
                this.listView.scrollByOffset(integers[0].intValue());
                this.listView.refreshView();
                return;
            }
        }
    }
    
}
