/*
 * A Runnable that, while holding the picker's dismissLock, finishes the selection and dismisses
 * the picker, but only if it is still the picker's current dismissTask.
 */
package com.elvator.common.view;

final class PickerDismissTask implements Runnable {
    final CommonPicker picker;
    
    PickerDismissTask(CommonPicker picker) {
        this.picker = picker;
    }
    
    @Override
    public final void run() {
        synchronized (this.picker.dismissLock) {
            // only the most recently scheduled task may act
            if (this.picker.dismissTask == this) {
                this.picker.finishSelection();
                CommonPicker.dismissNow(picker);
            }
            return;
        }
    }
    
}
