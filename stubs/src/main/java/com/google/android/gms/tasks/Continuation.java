// Stand-in for a tasks library's continuation: runs once the task is done and returns a value or the next task.
package com.google.android.gms.tasks;

public interface Continuation {
    Object then(Task task);
}
