// Stand-in for a tasks library's factory of completed tasks.
package com.google.android.gms.tasks;

public final class Tasks {
    public static Task forResult(Object value) {
        return new Task(value);
    }
}
