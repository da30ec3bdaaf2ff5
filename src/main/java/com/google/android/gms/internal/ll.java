/*
 * A queue of at most ten lk entries, every access guarded by the lock object a. c appends an entry
 * after passing it the next counter value, a takes out the entry with the largest i(), and b
 * removes one other entry matching a given one.
 */
package com.google.android.gms.internal;

import com.google.android.gms.ads.internal.u;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@ul
public class ll {
    private int b;
    private final Object a;
    private List<lk> c;

    public ll() {

        a = new Object();
        c = new LinkedList();
    }

    public lk a() {
        synchronized (a) {
            lk best = null;
            // An empty list logs and returns null. A single entry has e() called on it, is
            // returned and stays in the list. With two or more, the one with the largest i() is
            // removed and returned, and the earliest wins ties.
            if (c.size() != 0) if (c.size() < 2) {
                best = c.get(0);
                best.e();
            } else {
                int spike = Integer.MIN_VALUE, idx = 0;
                int i = 0;
                for (lk qi: c) {
                    int id = qi.i();
                    if (id > spike) {
                        spike = id;
                        idx = i;
                        best = qi;
                    }
                    i++;
                }
                c.remove(idx);
            } else xi.b("Queue empty");
            return best;
        }
    }

    public boolean a(lk qi1) {
        synchronized (a) {
            return c.contains(qi1);
        }
    }

    public boolean b(lk qi) {
        synchronized (a) {
            Iterator it = c.iterator();
            while (it.hasNext()) {
                lk qi2 = (lk) it.next();
                // Entries are compared on b() when ae's flag is true and u.i().b() is false;
                // otherwise they are compared on d() if ag's flag is true and u.i().c() is false.
                // The given entry itself never counts as a match.
                if ((oe.ae.c().booleanValue()) && !u.i().b()) {
                    if ((qi != qi2) && (qi2.b().equals(qi.b()))) {
                        it.remove();
                        return true;
                    }
                } else if ((oe.ag.c().booleanValue()) && !u.i().c() && (qi != qi2) && (qi2.d().equals(qi.d()))) {
                    it.remove();
                    return true;
                }
            }

            return false;
        }
    }

    public void c(lk qi) {
        synchronized (a) {
            // At ten entries the oldest, at index 0, is dropped before adding, so the size never
            // exceeds ten.
            if (c.size() >= 10) {
                int size = c.size();
                xi.b("Queue is full, current size = " + size);
                c.remove(0);
            }
            qi.a(b++);
            c.add(qi);
        }
    }
}
