/*
 * Checks the Moshi adapter for UserIdResponse in both directions. Reading skips names other than
 * userId, and writing gives only that name. A missing or null userId fails with JsonDataException
 * instead of yielding a response.
 */
package ir.tapsell.mediation.core.network.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;

/** The user-id answer (A2) is read through its generated adapter, which Moshi finds by the model's annotation. */
public class UserIdJsonTest {
    /**
     * JUnit makes a new instance for each test method, so each test builds its own adapter.
     */
    private final JsonAdapter<UserIdResponse> adapter = new Moshi.Builder().build().adapter(UserIdResponse.class);

    @Test
    public void readsTheUserIdAndSkipsUnknownNames() throws Exception {
        assertEquals("u-1", adapter.fromJson("{\"other\":[1,2],\"userId\":\"u-1\"}").getUserId());
        assertEquals("{\"userId\":\"u-1\"}", adapter.toJson(new UserIdResponse("u-1")));
    }

    @Test
    public void rejectsAMissingOrNullUserId() {
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{}"));
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"userId\":null}"));
    }
}
