// Stand-in server part: loads a plugin's classes and resources from its own jar first, so that each
// start gets fresh classes, as a new server process would.
package standin;

import java.net.URL;
import java.net.URLClassLoader;

public class PluginLoader extends URLClassLoader {
    public PluginLoader(URL url, ClassLoader parent) {
        super(new URL[]{url}, parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try {
                return findClass(name);
            } catch (ClassNotFoundException e) {
                return super.loadClass(name, resolve);
            }
        }
    }

    @Override
    public URL getResource(String name) {
        URL own = findResource(name);
        return own != null ? own : super.getResource(name);
    }
}
