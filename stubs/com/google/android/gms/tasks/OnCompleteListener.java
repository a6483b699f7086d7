/* Stand-in for Google Play services tasks (com.google.android.gms.tasks), written for this project: the
 * listener of a task's completion. */
package com.google.android.gms.tasks;

/**
 * Called once the task is complete.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
