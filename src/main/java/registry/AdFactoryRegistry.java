package registry;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import ads.ui.AdFactory;
import ads.ui.ConsentForm;

/**
 * The ad providers of this build (AdMob 'G', TopOn 'T'), each created by class name and
 * initialized once; an ad unit's first character chooses the provider.
 */
public final class AdFactoryRegistry {
    /**
     * Order matters: find and consentForm return the first match, so a provider listed earlier
     * wins a shared key or the consent role.
     */
    public static final String[] PROVIDERS = {"lanroro.admob.Admob", "lanroro.topon.Topon"};

    public final ArrayList<AdFactory> factories = new ArrayList<>();

    public AdFactoryRegistry(Context context) {
        for (String name : PROVIDERS) {
            try {
                Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
                // The provider's no-argument constructor need not be public; setAccessible lets
                // newInstance reach it.
                constructor.setAccessible(true);
                AdFactory factory = (AdFactory) constructor.newInstance();
                factory.initialize(context);
                // Added only after initialize returns, so the list holds initialized providers
                // only.
                factories.add(factory);
            } catch (ReflectiveOperationException e) {
                // A provider left out of this build is skipped.
            }
        }
    }

    /** The provider whose key is the given character, or null. */
    public AdFactory find(char key) {
        for (AdFactory factory : factories) {
            if (factory.getKey() == key) {
                return factory;
            }
        }
        return null;
    }

    /** The first provider that also handles consent, or null. */
    public ConsentForm consentForm() {
        for (AdFactory factory : factories) {
            if (factory instanceof ConsentForm) {
                return (ConsentForm) factory;
            }
        }
        return null;
    }
}
