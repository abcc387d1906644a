package unnamed;

/**
 * The ad settings a LaunchConfig carries; nothing reads a field of it yet.
 */
public class AdConfigBean {
}
