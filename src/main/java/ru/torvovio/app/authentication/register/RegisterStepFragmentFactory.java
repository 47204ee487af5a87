/*
 * Creates a registration step fragment reflectively from its class, then passes it the
 * RegisterInfo in its arguments Bundle and a tag taken from the step title. Each caught reflection
 * failure is rethrown as an unchecked Fragment.InstantiationException carrying the cause. The
 * method therefore either returns a configured fragment or throws.
 */
package ru.torvovio.app.authentication.register;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Helper class for registers steps object creation.
 */
public final class RegisterStepFragmentFactory {

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T extends BaseRegisterFragment> T getStepFragment(@NonNull final Context context,
                                                             @NonNull final Class clazz,
                                                             @NonNull final RegisterInfo info,
                                                             @NonNull final String title) {
        T object = null;

        try {
            final ClassLoader cl = context.getClassLoader();
            // Looks the class up again by name through the context's class loader, so the name
            // must resolve there; otherwise ClassNotFoundException follows.
            final Class<?> klass = cl.loadClass(clazz.getName());

            // getConstructor finds only a public no-argument constructor. If there is none,
            // NoSuchMethodException is thrown.
            final Constructor<?> constructor = klass.getConstructor();
            // The cast is unchecked against T. After erasure it checks only BaseRegisterFragment,
            // and a class outside that type throws a ClassCastException, which none of the catches
            // below handle.
            object = (T) constructor.newInstance();

            final Bundle bundle = new Bundle();
            // Stored under the key ARG_REGISTER_INFO. Putting it as Serializable requires
            // RegisterInfo to implement Serializable, and the step must read the same key to get
            // the info back.
            bundle.putSerializable("ARG_REGISTER_INFO", info);
            object.setArguments(bundle);
            object.setFragmentTag(title);

        } catch (final ClassNotFoundException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment "
                    + clazz.getSimpleName()
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public", e);

        } catch (final java.lang.InstantiationException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment "
                    + clazz.getSimpleName()
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public", e);

        } catch (final IllegalAccessException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment "
                    + clazz.getSimpleName()
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public", e);

        } catch (final NoSuchMethodException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment "
                    + clazz.getSimpleName()
                    + ": could not find Fragment constructor", e);

        } catch (final InvocationTargetException e) {
            throw new Fragment.InstantiationException("Unable to instantiate fragment "
                    + clazz.getSimpleName()
                    + ": calling Fragment constructor caused an exception", e);
        }
        return object;
    }
}
