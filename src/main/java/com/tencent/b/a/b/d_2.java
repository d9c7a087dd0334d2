/*
 * Fills a caller's JSON object with an info object built from values captured at construction. The
 * constructor first creates the shared static a from the application context and then reads b and
 * c; any failure in either method goes to d.b instead of propagating. With no thread, info is
 * nested under "ev"; with a thread, its string form goes under "errkv".
 */
package com.tencent.b.a.b;

import android.content.Context;

import com.tencent.b.a.h;

import org.json.JSONObject;

public class d_2 {
   private static JSONObject e = new JSONObject();
   static f a = null;
   String c = null;
   private static b_2 d = m.b();
   Integer b = null;

   public d_2(Context context) {
      try {
         a(context);
         this.b = m.l(context.getApplicationContext());
         this.c = h.a(context).b();
      } catch (Throwable t) {
         d.b(t);
      }

   }

   static synchronized f a(Context context) {
      if(a == null) {
         a = new f(context.getApplicationContext());
      }

      return a;
   }

   public void a(JSONObject object, Thread thread) {
      JSONObject info = new JSONObject();

      try {
         // a is only set once a constructor or a(Context) has run; before that, info gets nothing
         // from it.
         if(a != null) {
            a.a(info, thread);
         }

         s.a(info, "cn", this.c);
         if(this.b != null) {
            info.put("tn", this.b);
         }

         if(thread == null) {
            object.put("ev", info);
         } else {
            object.put("errkv", info.toString());
         }

         if(e != null && e.length() > 0) {
            object.put("eva", e);
         }
      } catch (Throwable t) {
         d.b(t);
      }
   }

}
