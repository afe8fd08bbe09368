// Stand-in for WorkManager's OneTimeWorkRequest.Builder: the work spec and tags of one request.
package J2;

import java.util.LinkedHashSet;
import java.util.Set;

public final class m_2 {
    public final o c;
    public final Set<String> d = new LinkedHashSet<>();

    public m_2(Class<?> workerClass) {
        this.c = new o(workerClass.getName());
    }

    public A2.y_2 h() {
        return new A2.y_2(c, new LinkedHashSet<>(d));
    }
}
