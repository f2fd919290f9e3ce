/*
 * Stores two replies under the same response id and reads that id back, checking that the second
 * write replaces the reply text, raises the priority from 1 to 2, and keeps the page id of the
 * first write.
 */
package com.lordetia;

import android.content.Context;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.vos.ResponseVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The local database's cache of server replies, which the offline category and home loads rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReplyCacheTest {

    /**
     * Robolectric's application context, passed to every DBService call so both writes and the
     * read use the same database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aCachedReplyIsReplacedAndRaisedInPriority() {
        DBService db = new DBService();
        ResponseVO first = new ResponseVO();
        first.setResponseId("21-58");
        first.setPageId("home");
        first.setResponse("{\"v\":1}");
        first.setPriority(1);
        db.setResponseInDB(context, first);
        ResponseVO second = new ResponseVO();
        second.setResponseId("21-58");
        second.setPageId("other");
        second.setResponse("{\"v\":2}");
        // This write sets no priority and a different page id, yet the assertions below expect
        // priority 2 and page id "home".
        db.setResponseInDB(context, second);

        ResponseVO cached = db.getResponseFromDB(context, "21-58");
        assertEquals("{\"v\":2}", cached.getResponse());
        assertEquals(2, cached.getPriority());
        assertEquals("home", cached.getPageId());
    }
}
