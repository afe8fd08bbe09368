// Stand-in for Flutter's MethodCallHandler.
package d6;

import org.json.JSONException;

public interface m_2 {
    void n(J2.e_2 call, c6.p_2 result) throws JSONException;
}
