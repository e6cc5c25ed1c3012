/*
 * Reports whether the device user is unlocked through a shared instance: below API 24 it is always
 * true, from 24 UserManager is asked, and a true result is cached.
 */
package device;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public class UserUnlockChecker
{
	public static UserUnlockChecker instance = new UserUnlockChecker ();

	public boolean unlocked = false;
	
	/**
	 * Read when the singleton is created; while it is null, checks are skipped and the cached
	 * value is returned.
	 */
	public Context context = com.fenvetix.shoudanmax.App.instance;

	@TargetApi(24)
	public boolean isUserUnlocked ()
	{
		int sdkInt = Build.VERSION.SDK_INT;
	
		if (!unlocked && context != null)
		{
			/*
			 * the value is only recalculated while 'unlocked' is false
			 */
			if (sdkInt >= 24)
			{
				UserManager userManager = (UserManager) context.getSystemService ("user");

				if (userManager != null)
				{
					unlocked = userManager.isUserUnlocked ();
				}
				else
				{
					unlocked = false;
				}
			}
			else
			{
				unlocked = true;
			}
		}
		
		return unlocked;
	}
}
