/*
 * Serves as the host's NavigationService: each navigateTo request is passed to the NativeNavigator
 * singleton, which opens the native page of the given type.
 */
package app.merchant;

import android.content.Context;

import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;
import config.BusinessFactory;
import module.NavigationService;

/**
 * The host's navigation service: native pages open through NativeNavigator.
 */
public class MerchantNavigator extends BusinessFactory<Object> implements NavigationService {
    @Override
    public void navigateTo(Context context, NativeType nativeType) {
        NativeNavigator.getInstance().openNativeType(context, nativeType);
    }
}
