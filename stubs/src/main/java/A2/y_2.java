// Stand-in for WorkManager's OneTimeWorkRequest: a work spec and its tags.
package A2;

import java.util.Set;

public final class y_2 {
    public final J2.o spec;
    public final Set<String> tags;

    public y_2(J2.o spec, Set<String> tags) {
        this.spec = spec;
        this.tags = tags;
    }
}
