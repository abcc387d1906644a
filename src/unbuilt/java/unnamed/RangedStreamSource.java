/*
 * Base for stream providers that can resume from a byte offset. Subclasses supply the raw stream
 * and the full length. openStream wraps the raw stream in a RangeInputStream, attaches the data
 * source and skips ahead to the offset. createEntity wraps that stream in an Apache
 * InputStreamEntity created by reflection. setOffset and setDataSource must be called before
 * either method for them to take effect.
 */
package unnamed;

import com.mob.tools.utils.ReflectHelper;

import java.io.InputStream;

/**
 * 一个带范围的数据流数据提供者
 */
public abstract class RangedStreamSource {

    private long offset = 0;

    private DataSource dataSource;

    public Object createEntity() throws Throwable {

        InputStream is = openStream();
        // The entity length is what remains after the offset; for example, a total of 1000 with an
        // offset of 200 gives 800.
        long length = getTotalLength() - offset;
        // The entity class is loaded by name through ReflectHelper, so it is resolved only at run
        // time.
        ReflectHelper.importClass("org.apache.http.entity.InputStreamEntity");
        return ReflectHelper.newInstance("InputStreamEntity", is, length);
    }


    public InputStream openStream() throws Throwable {
        RangeInputStream rIs = new RangeInputStream(openRawStream());
        rIs.setDataSource(dataSource);
        // Skip runs only for a positive offset; an offset of 0 or below reads from the start.
        if (offset > 0) {
            rIs.skip(offset);
        }

        return rIs;
    }

    /**
     * 读取数据的起始位置
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * 目标文件总长度，不能减去偏移值
     */
    protected abstract long getTotalLength() throws Throwable;

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 获取原始的InputStream
     */
    protected abstract InputStream openRawStream() throws Throwable;
}
