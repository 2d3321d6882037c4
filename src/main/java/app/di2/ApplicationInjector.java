package app.di2;

import com.soltator.MyApplication;

/**
 * InjectedApplication.injectIfNeeded casts the result of generatedComponent() to this type.
 */
public interface ApplicationInjector {
    void inject(MyApplication myApplication);
}
