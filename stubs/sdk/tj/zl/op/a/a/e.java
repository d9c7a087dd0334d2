/*
 * Stand-in for the offer-wall SDK that the app calls as tj.zl.op (served by no registry): the
 * listener of an offer-list request (i.a(kind, page, size, listener)):
 *   a()                  network failure
 *   a(int errorCode)     server error
 *   a(Context, g list)   the offer list
 */
package tj.zl.op.a.a;

import android.content.Context;

public interface e {

    void a();

    void a(int errorCode);

    void a(Context context, g list);
}
