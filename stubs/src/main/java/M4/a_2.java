// Stand-in for a component library's deferred handler: called once the provider's instance is available.
package M4;

public interface a_2 {
    void h(b_2 provider);
}
