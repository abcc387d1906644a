package unnamed;

/**
 * 监听器的标识接口，不包含任何方法。
 */
public interface BaseAdListener extends BaseListener {
}
