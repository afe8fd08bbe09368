// Stand-in for a tasks library's continuation: runs once the task is done and returns a value or the next task.
package J3;

public interface a_2 {
    Object k(i_2 task);
}
