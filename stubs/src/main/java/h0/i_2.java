// Stand-in for a futures library's resolver: given the completer of a new future, returns a label for it.
package h0;

public interface i_2 {
    Object m(h_2 completer);
}
