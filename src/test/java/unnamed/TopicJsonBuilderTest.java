/*
 * Checks the JSON key order and the inverted flags. Following sends funFollow 0, an unliked topic
 * sends likeUnLike 1, and option params put chooseOption before titleId whatever the argument
 * order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicJsonBuilderTest {
    @Test
    public void buildsTheParamsWithTheirFlagsInverted() {
        assertEquals("{\"followedId\":7,\"funFollow\":0}", TopicJsonBuilder.buildFollowParams(7, true).toString());
        assertEquals("{\"topicId\":1,\"pubUserId\":2,\"likeUnLike\":1}", TopicJsonBuilder.buildLikeParams(1, 2, false).toString());
        assertEquals("{\"chooseOption\":3,\"titleId\":9}", TopicJsonBuilder.buildOptionParams(9, 3).toString());
    }
}
