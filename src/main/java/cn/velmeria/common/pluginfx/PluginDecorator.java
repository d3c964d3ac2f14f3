/*
 * Forwards each lifecycle callback of a mode-2 plugin to a class named PluginEntryHandler inside
 * the plugin's own package, reached by reflection. If the wrapped Plugin already has a context, a
 * callback returns true without doing anything. Otherwise it builds a package context through
 * createPluginContext, loads the handler class from that context's class loader, makes a fresh
 * instance with the no-argument constructor and invokes the method of the same name. Because a new
 * instance is made per call, fields set by the handler in onInit are not seen by a later onUninit.
 */
package cn.velmeria.common.pluginfx;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.velmeria.common.pluginfx.igeek.Plugin;

import java.lang.reflect.InvocationTargetException;

public class PluginDecorator implements IPluginHandler {

    /**
     * Supplies the package name through getPkgInfo, and its getContext decides whether any
     * forwarding happens.
     */
    private Plugin mPlugin;

    public PluginDecorator(Plugin plugin) {
        mPlugin = plugin;
    }

    public Plugin getPlugin() {
        return mPlugin;
    }

    // Code is loaded only from a plugin package signed with the same certificate as the host.
    private Context createPluginContext(Context master) throws PackageManager.NameNotFoundException {
        String pkg = mPlugin.getPkgInfo().packageName;
        // Any checkSignatures result other than SIGNATURE_MATCH, including the one for a package
        // that is not installed, stops here with SecurityException.
        if (master.getPackageManager().checkSignatures(master.getPackageName(), pkg) != PackageManager.SIGNATURE_MATCH) {
            throw new SecurityException("Plugin signature does not match host: " + pkg);
        }
        // CONTEXT_INCLUDE_CODE gives the returned context a class loader over the plugin's code,
        // which the callers need for loadClass.
        return master.createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
    }

    /**
     * The return value comes from the plugin's handler, but PluginEngine.init discards it, so a
     * false here does not stop the other plugins from being initialised.
     */
    @Override
    public boolean onInit(Context master, PluginBean context, Object arg) {
        // Starts true, so a plugin that already has a context counts as initialised with no call
        // made.
        boolean r = true;
        if (mPlugin.getContext() == null) {
            try {
                Context pc = createPluginContext(master);
                // For a package named com.example.demo the class looked up is
                // com.example.demo.PluginEntryHandler, so the handler must sit at the package
                // root.
                String cn = String.format("%s.%s", mPlugin.getPkgInfo().packageName, "PluginEntryHandler");
                Class<?> imp = pc.getClassLoader().loadClass(cn);
                Object o = imp.newInstance();
                // The lookup needs the exact parameter types Context, PluginBean and Object. A
                // null result fails the unboxing into r and lands in the general catch, giving
                // false.
                r = (Boolean) imp.getMethod("onInit", Context.class, PluginBean.class, Object.class)
                        .invoke(o, master, context, arg);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                r = false;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
                r = false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                r = false;
            } catch (InvocationTargetException e) {
                // Wraps any exception thrown inside the handler's own method; the cause is printed
                // and false is returned instead of rethrowing.
                e.printStackTrace();
                r = false;
            } catch (Exception e) {
                e.printStackTrace();
                r = false;
            }
        }
        return r;
    }

    /**
     * Uses the same steps as onInit, but on a new handler instance.
     */
    @Override
    public boolean onUninit(Context master, PluginBean context) {
        boolean r = true;
        if (mPlugin.getContext() == null) {
            try {
                Context pc = createPluginContext(master);
                String cn = String.format("%s.%s", mPlugin.getPkgInfo().packageName, "PluginEntryHandler");
                Class<?> imp = pc.getClassLoader().loadClass(cn);
                Object o = imp.newInstance();
                // Looks up onUninit with only Context and PluginBean, unlike the other callbacks,
                // which take a third argument.
                r = (Boolean)imp.getMethod("onUninit", Context.class, PluginBean.class)
                        .invoke(o, master, context);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                r = false;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
                r = false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                r = false;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                r = false;
            } catch (Exception e) {
                e.printStackTrace();
                r = false;
            }
        }
        return r;
    }

    @Override
    public boolean onMasterInit(Context master, PluginBean context, int code, Object obj) {
        boolean r = true;
        if (mPlugin.getContext() == null) {
            try {
                Context pc = createPluginContext(master);
                String cn = String.format("%s.%s", mPlugin.getPkgInfo().packageName, "PluginEntryHandler");
                Class<?> imp = pc.getClassLoader().loadClass(cn);
                Object o = imp.newInstance();
                // int.class must match a primitive int parameter in the handler; invoke unboxes
                // the boxed code.
                r = (Boolean)imp.getMethod("onMasterInit", Context.class, PluginBean.class, int.class, Object.class)
                        .invoke(o, master, context, code, obj);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                r = false;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
                r = false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                r = false;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                r = false;
            } catch (Exception e) {
                e.printStackTrace();
                r = false;
            }
        }
        return r;
    }

    /**
     * PluginEngine.activate always passes null as state.
     */
    @Override
    public boolean onActivated(Context master, PluginBean context, boolean activating, Object state) {
        boolean r = true;
        if (mPlugin.getContext() == null) {
            try {
                Context pc = createPluginContext(master);
                String cn = String.format("%s.%s", mPlugin.getPkgInfo().packageName, "PluginEntryHandler");
                Class<?> imp = pc.getClassLoader().loadClass(cn);
                Object o = imp.newInstance();
                // boolean.class must match a primitive parameter, otherwise NoSuchMethodException
                // leaves the result true.
                r = (Boolean)imp.getMethod("onActivated", Context.class, PluginBean.class, boolean.class, Object.class)
                        .invoke(o, master, context, activating, state);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                r = false;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
                r = false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                r = false;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                r = false;
            } catch (Exception e) {
                e.printStackTrace();
                r = false;
            }
        }
        return r;
    }

    @Override
    public boolean onMgrUiCreate(Context master, PluginBean context, Object svc) {
        boolean r = true;
        if (mPlugin.getContext() == null) {
            try {
                Context pc = createPluginContext(master);
                String cn = String.format("%s.%s", mPlugin.getPkgInfo().packageName, "PluginEntryHandler");
                Class<?> imp = pc.getClassLoader().loadClass(cn);
                Object o = imp.newInstance();
                r = (Boolean)imp.getMethod("onMgrUiCreate", Context.class, PluginBean.class, Object.class)
                        .invoke(o, master, context, svc);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                r = false;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
                r = false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                r = false;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                r = false;
            } catch (Exception e) {
                e.printStackTrace();
                r = false;
            }
        }
        return r;
    }
}
