// Stand-in for a tasks library's task, here a completed one holding its result.
package com.google.android.gms.tasks;

public final class Task {
    public final Object result;

    public Task(Object result) {
        this.result = result;
    }
}
