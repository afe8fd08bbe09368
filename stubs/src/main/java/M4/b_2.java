// Stand-in for a component library's provider: hands out the instance it holds.
package M4;

public final class b_2 {
    private final Object instance;

    public b_2(Object instance) {
        this.instance = instance;
    }

    public Object get() {
        return instance;
    }
}
