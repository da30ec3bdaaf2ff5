/*
 * Checks the ll queue against lk entries and the oe and u switches; these switches are static, so
 * every test shares them.
 */
package com.google.android.gms.internal;

import com.google.android.gms.ads.internal.u;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QueueTest {

	/**
	 * Restores the switches to their defaults, the oe flags on and u's b off, so a test that flips
	 * them cannot affect later tests.
	 */
	@After
	public void flagsBack() {
		oe.ae.set(true);
		oe.ag.set(true);
		u.i().setB(false);
	}

	@Test
	public void theQueueNumbersRanksAndDropsEntries() {
		ll queue = new ll();
		assertNull(queue.a());
		// Each lk takes a rank and two keys, read back through b and d.
		lk only = new lk(5, "x", "p");
		queue.c(only);
		assertSame(only, queue.a());
		assertTrue(only.isFetched());
		assertTrue(queue.a(only));
		lk high = new lk(9, "y", "q"), tie = new lk(9, "z", "r");
		queue.c(high);
		queue.c(tie);
		// The assertions expect entries to be numbered in the order they are added, so tie, the
		// third one added, gets 2.
		assertEquals(2, tie.getNumber());
		assertSame(high, queue.a());
		assertFalse(queue.a(high));
		for (int i = 0; i < 9; i++)
			queue.c(new lk(1, "k" + i, "d" + i));
		assertFalse(queue.a(only));
		assertTrue(queue.a(tie));
	}

	@Test
	public void anotherEntryWithTheSameKeyIsRemoved() {
		ll queue = new ll();
		// same shares key b with one, and sameD shares key d with it, so each clashes with one
		// through a different key.
		lk one = new lk(1, "k", "n"), same = new lk(2, "k", "m"), sameD = new lk(3, "o", "n");
		queue.c(one);
		queue.c(same);
		queue.c(sameD);
		assertTrue(queue.b(one));
		assertFalse(queue.a(same));
		assertTrue(queue.a(one));
		// Each flag change below is followed by the result b must give under it.
		oe.ae.set(false);
		assertTrue(queue.b(one));
		assertFalse(queue.a(sameD));
		queue.c(new lk(4, "k", "n"));
		oe.ag.set(false);
		assertFalse(queue.b(one));
		oe.ae.set(true);
		u.i().setB(true);
		assertFalse(queue.b(one));
	}

	@Test
	public void theAnalyticsHolderRefusesNull() {
		// Construction must throw NullPointerException for a null argument and succeed with a gv
		// instance.
		assertThrows(NullPointerException.class, () -> new com.google.firebase.a.a(null));
		new com.google.firebase.a.a(new gv());
	}
}
