package common.security2;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The query a request's parameters are signed as: sorted by name, empty values left out. */
public class SignUtilsTest {

    @Test
    public void paramsAreSortedAndNoParamsGiveAnEmptyQuery() {
        Map<String, Object> params = new HashMap<>();
        assertEquals("", SignUtils.buildQueryString(params));

        params.put("op_type", 5004);
        params.put("fb_content", "slow");
        params.put("empty", "");
        assertEquals("fb_content=slow&op_type=5004", SignUtils.buildQueryString(params));
    }
}
