/*
 * Holds the settings of one adapter load: its name, app key, load time, version, class loader and
 * adapter class. It has only plain getters and setters with no checks, so every field stays at its
 * Java default (null or zero) until its setter is called.
 */
package mobi.oneway.export.ad;

public class AdLoadConfig {
    private String adapterName;
    private String appKey;
    private long loadTime;
    private int version;
    private ClassLoader classLoader;
    /**
     * Stored apart from classLoader; nothing here checks that this class came from that loader.
     */
    private Class<?> adapterClass;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setAdapterClass(Class<?> adapterClass) {
        this.adapterClass = adapterClass;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public Class<?> getAdapterClass() {
        return this.adapterClass;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public ClassLoader getClassLoader() {
        return this.classLoader;
    }

    public String getAdapterName() {
        return this.adapterName;
    }

    public long getLoadTime() {
        return this.loadTime;
    }

    public String getAppKey() {
        return this.appKey;
    }
}
