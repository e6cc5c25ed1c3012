/*
 * Holds one untyped holder object whose role depends on how the instance was built, and each
 * method casts holder to the type it needs: a namespace-aware XmlPullParser for parsePacket, a
 * Stack of weak activity references for the activity methods, a JSONObject for getString, a map of
 * float arrays for getFloatValue and an Animation for the animation methods. A method called on an
 * instance built for another role fails with ClassCastException. getInstance hands out a lazily
 * created shared instance, while getAnimationInstance keeps a separate shared instance and the
 * context used to load animations.
 */
package push;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.xiaomi.push.e_2;
import com.xiaomi.push.f_2;
import com.xiaomi.push.gd;
import com.xiaomi.push.gl;
import com.xiaomi.push.service.XMPushService;

import config.ConfigReader;
import config.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.protocol.ClientInfo;
import protocol.Connection;
import protocol.DefaultIq;
import protocol.ErrorIq;
import app.protocol.Filter;
import protocol.PacketExtension;
import protocol.StreamError;

public class PushSupport implements ConfigReader, Filter {

	//region Singleton Begin
	public static volatile PushSupport instance;
	/**
	 * Double-checked locking: the volatile field lets the unlocked check see a fully built
	 * instance, and the second check inside the lock stops two threads from both creating one; the
	 * result has a null holder.
	 */
	public static PushSupport getInstance() {
		if (instance == null) {
			synchronized (PushSupport.class) {
				if (instance == null) {
					instance = new PushSupport();
				}
			}
		}
		return instance;
	}
	//endregion Singleton End

	public static PushSupport cachedInstance;
	public static PushSupport animationInstance;
	public static Context appContext;

	/**
	 * Not synchronized; the context is stored only when the shared instance is first created, so
	 * later calls ignore their argument.
	 */
	public static PushSupport getAnimationInstance(final Context context) {
		if (animationInstance == null) {
			animationInstance = new PushSupport();
			appContext = context;
		}
		return animationInstance;
	}

	public Object holder;
	public PushSupport(XMPushService xmPushService) {
		this.holder = xmPushService;
	}

	@Override
	public boolean accept(final ClientInfo info) {
		return true;
	}

	/**
	 * Reads the first element of the bytes: message, iq and presence produce a result, a top-level
	 * error element throws, and anything else, including input that does not start with a tag,
	 * gives null.
	 */
	public ClientInfo parsePacket(final byte[] data, final Connection connection) {
		try {
			final XmlPullParser tempParser = (XmlPullParser) this.holder;
			// Resets the parser onto the new bytes so one parser serves every packet; the reader
			// uses the platform default charset.
			tempParser.setInput(new InputStreamReader(new ByteArrayInputStream(data)));
			tempParser.next();
			final int eventType = tempParser.getEventType();
			final String name = tempParser.getName();
			
			// Event type 2 is START_TAG, 3 is END_TAG.
			if (eventType == 2) {
				if (!name.equals("message")) {
					if (name.equals("iq")) {
						com.xiaomi.push.b_2 iqTemp = null;
						boolean isIqParsingFinished = false;
						e_2 error = null;
						final String id = tempParser.getAttributeValue("", "id");
						final String to = tempParser.getAttributeValue("", "to");
						final String from = tempParser.getAttributeValue("", "from");
						final String chid = tempParser.getAttributeValue("", "chid");
						com.xiaomi.push.b_2.a_2 type = com.xiaomi.push.b_2.a_2.a(tempParser.getAttributeValue("", "type"));

						final HashMap<String, String> map = new HashMap<String, String>();

						// Copies every attribute by name into a map that is merged into the result
						// after the fields are set.
						for(int i = 0; i < tempParser.getAttributeCount(); ++i) {
							final String name2 = tempParser.getAttributeName(i);
							map.put(name2, tempParser.getAttributeValue("", name2));
						}

						// Consumes events until the closing iq tag; an error child is kept apart,
						// and any other child is read through f_2.c into a new b_2 object.
						while(!isIqParsingFinished) {
							final int eventType2 = tempParser.next();
							if (eventType2 == 2) {

								final String actionName = tempParser.getName();
								tempParser.getNamespace();
								if (actionName.equals("error")) {
									error = f_2.a(tempParser);
									continue;
								}else {
									iqTemp = new com.xiaomi.push.b_2();
									final PacketExtension itemTemp = f_2.c(tempParser);
									iqTemp.f.add(itemTemp);
									continue;
								}

							}	
							else if (eventType2 == 3 && tempParser.getName().equals("iq")) {
								isIqParsingFinished = true;
							}	
						}
						
						// With no child element, a type other than b and c yields a DefaultIq; for
						// b or c an ErrorIq echoing id and chid, with from and to swapped relative
						// to the normal path, is sent over the connection and null is returned.
						if(iqTemp == null) {

							if (com.xiaomi.push.b_2.a_2.b != type && com.xiaomi.push.b_2.a_2.c != type) {

								iqTemp = new DefaultIq();

							}else {

								final ErrorIq iqErrorMsg = new ErrorIq();

								iqErrorMsg.a_5 = id;
								iqErrorMsg.b = from;
								iqErrorMsg.c = to;
								iqErrorMsg.l = com.xiaomi.push.b_2.a_2.e;
								iqErrorMsg.d = chid;
								iqErrorMsg.h = new e_2(e_2.a_2.a);
								connection.sendPacket(iqErrorMsg);
								Logger2.log(4, "iq usage error. send packet in packet parser.");

								return iqTemp;

							}
						}
						
						
						iqTemp.a_5  = id;
						iqTemp.b = to;
						iqTemp.d = chid;
						iqTemp.c = from;
						// A null type falls back to a_2.b.
						iqTemp.l = (type == null ? com.xiaomi.push.b_2.a_2.b : type);
						iqTemp.h = error;
						final com.xiaomi.push.b_2 iq = iqTemp;
						synchronized(iqTemp) {
							
							iq.m.putAll(map);
						}
						
						return iqTemp;
					}

					// The type defaults to available; an absent or empty attribute keeps it, and
					// an unknown name is logged to standard error and also keeps it.
					if (name.equals("presence")) {
						final gl.b_2 type2 = gl.b_2.available;
						final String type3 = tempParser.getAttributeValue("", "type");
						gl.b_2 type4 = type2;
						if (type3 != null) {
							if (!type3.equals("")) {
								try {
									type4 = gl.b_2.valueOf(type3);
								}
								catch(IllegalArgumentException ex) {
									System.err.println("Found invalid presence type " + type3);
									type4 = type2;
								}
							}
						}

						final gl presence = new gl(type4);
						presence.b = tempParser.getAttributeValue("", "to");
						presence.c = tempParser.getAttributeValue("", "from");
						presence.d = tempParser.getAttributeValue("", "chid");
						final String id2 = tempParser.getAttributeValue("", "id");
						String id3;
						// A missing id becomes the fixed placeholder, so the field is never null.
						if(id2 == null) {
							id3 = "ID_NOT_AVAILABLE";
						}
						else {
							id3 = id2;
						}

						presence.a_5 = id3;
						String value = null;
						boolean isPresenceParsingFinished = false;
						// Reads children until the closing presence tag: status and show take the
						// element text, priority its parsed number, error goes to h, and any other
						// child is added through f_2.c.
						while(!isPresenceParsingFinished) {
							final int eventType3 = tempParser.next();
							if (eventType3 == 2) {

								final String tagNameTemp = tempParser.getName();
								tempParser.getNamespace();
								
								
								if (tagNameTemp.equals("status")) {
									presence.m = tempParser.nextText();
								}
								else if (tagNameTemp.equals("priority")) {
									// NumberFormatException extends IllegalArgumentException and
									// is caught first, so non-numeric text such as "high" leaves
									// priority unchanged; only another IllegalArgumentException
									// from g leads to g(0).
									try {
										presence.g(Integer.parseInt(tempParser.nextText()));
									}
									catch(NumberFormatException ex) {
									}
									catch(IllegalArgumentException ex) {
										presence.g(0);
									}
									continue;
								}
								else if (tagNameTemp.equals("show")) {
									value = tempParser.nextText();
									try {
										presence.o = gl.a_2.valueOf(value);
									}
									catch(IllegalArgumentException ex) {
										System.err.println("Found invalid presence mode " + value);
									}
								}
								else if (tagNameTemp.equals("error")) {
									presence.h = f_2.a(tempParser);
								} else {
									final PacketExtension tag = f_2.c(tempParser);
									presence.f.add(tag);
								}
							}
							else if (eventType3 == 3 && tempParser.getName().equals("presence")) {
								isPresenceParsingFinished = true;
							}
						}
						
						return presence;
					}
					
					// Top-level stream, warning and bind elements produce no packet and reach the
					// null return at the end.
					if (!tempParser.getName().equals("stream")) {
						if (tempParser.getName().equals("error")) {
							
							StreamError streamError = null;
							boolean isErrorParsingFinished = false;
							
							// Walks the error element to its closing tag; each child start tag
							// replaces streamError, so the last child name is reported, and with
							// no children gd receives null.
							while(!isErrorParsingFinished) {
								final int eventType4 = tempParser.next();
								if (eventType4 == 2) {
									final String tagName = tempParser.getName();
									
									streamError = new StreamError(tagName, 2);
									
								}else if(eventType4 == 3 && tempParser.getName().equals("error")) {
									isErrorParsingFinished = true;
								}
								
								continue;
							}
							throw new gd(streamError);	
						}
						else if (tempParser.getName().equals("warning")) {
							tempParser.next();
							tempParser.getName().equals("multi-login");
						}
						else {
							tempParser.getName().equals("bind");
						}
					}
				}else {
					return f_2.d(tempParser);
				}
			}
		}
		catch(Throwable throwable) {
			// Rethrows without wrapping, so callers get the original parser, IO or gd exception
			// although parsePacket declares none.
			throw sneakyThrow(throwable);
		}
		return null;
	}


	
	//region Activity manager
	public Activity getTopActivity() {

		final Stack<WeakReference<Activity>> activitys = (Stack<WeakReference<Activity>>) holder;

		if (activitys != null) {

			// Prunes references whose activity was garbage collected, removing through the
			// iterator to avoid ConcurrentModificationException.
			final Iterator i = activitys.iterator();
			while (i.hasNext()) {
				final Activity activity = ((Activity) ((WeakReference) i.next()).get());
				if (activity == null) {
					i.remove();
				}
			}
		}

		// Null when there is no stack or nothing survives pruning; otherwise the activity at the
		// top of the stack.
		if ((((Stack) this.holder)) == null || ((Stack) this.holder).isEmpty()) {
			return null;
		}

		return ((WeakReference<Activity>) ((Stack) this.holder).lastElement()).get();
	}

	/**
	 * Finishes and drops every tracked activity whose runtime class is not exactly cls, so
	 * subclasses of cls are finished too; cleared references are pruned in the same pass.
	 */
	public void finishActivitiesExcept(Class<?> cls) {
		final Stack<WeakReference<Activity>> tempStack = (Stack<WeakReference<Activity>>) holder;

		if (tempStack != null) {
			final Iterator i = tempStack.iterator();
			while (i.hasNext()) {
				final Activity activity = ((Activity) ((WeakReference) i.next()).get());
				if (activity == null) {
					i.remove();
				}else if (!activity.getClass().equals(cls)) {
					i.remove();
					activity.finish();
				}
			}
		}
	}
	//endregion Activity manager

    // Reads a value by a '/'-separated path; the first segment is skipped.
    @Override
    public String getString(final String path, final String value) {

        // A trailing slash names no final key, so the default is returned at once.
        if (path.endsWith("/")) {
            return value;
        }

        // Example: "config/push/appId" gives three parts; the loop skips "config", descends into
        // the "push" object and returns "appId" as a string. A one-segment path never enters the
        // loop and yields the default.
        final String[] paths = path.split("/");
        try {
            
            JSONObject i = (JSONObject) this.holder;
            for (int j = 1; j < paths.length; ++j) {
                if (j == paths.length - 1) {
                    return i.get(paths[j]).toString();
                }
                i = i.getJSONObject(paths[j]);
            }
        }
        catch (JSONException ex) {
            // A missing key or a step that is not an object throws JSONException, which is logged
            // and turns into the default.
            Log.w("InputStreamReader", "JSONException when reading \'path\': " + path);
        }
        return value;
    }

	/**
	 * Expects holder to map key to a map from attribute to float[]; returns element val, or NaN
	 * when the key, the attribute or the index is missing, for example val 3 on a two-element
	 * array.
	 */
	public float getFloatValue(final Object key, final String attribute, int val) {
		final HashMap map = (HashMap) holder;

		float v = Float.NaN;
		if (map.containsKey(key)) {
			final HashMap dictObj = (HashMap) map.get(key);
			if (dictObj.containsKey(attribute)) {
				final float[] floats = (float[]) dictObj.get(attribute);
				if (floats.length > val) {
					v = floats[val];
				}
			}
		}

		return v;
	}

	/**
	 * Loads a decelerating animation delayed by offset milliseconds with the context saved by
	 * getAnimationInstance and stores it in this instance; the shared animation instance is
	 * returned, so a chained startAnimation plays what that instance holds.
	 */
	public PushSupport loadAnimation(int resource, int offset) {
		final Context context = appContext;
		holder = AnimationUtils.loadAnimation(context, resource);
		((Animation) this.holder).setInterpolator(new DecelerateInterpolator());
		((Animation) this.holder).setStartOffset(offset);
		return animationInstance;
	}
	public void startAnimation(View preView) {
		preView.startAnimation(((Animation) this.holder));
	}

	/**
	 * A null stream, a read failure or invalid JSON all give an empty JSONObject, so getString
	 * then returns its defaults.
	 */
	public JSONObject readJsonConfig(final InputStream stream) {
		if (stream != null) {
			try {
				return new JSONObject(StreamUtils.readToString(stream, "UTF-8"));
			}
			catch(IOException ex) {
				Log.e("InputStreamReader", "IOException when reading the \'Config\' from InputStream.");
			}
			catch(JSONException ex) {
				Log.e("InputStreamReader", "JSONException when reading the \'Config\' from InputStream.");
			}
		}

		return new JSONObject();
	}

	/**
	 * 6 builds a namespace-aware pull parser for parsePacket, 3 an ArrayList, any other value a
	 * HashMap; a failure creating the parser is swallowed and leaves holder null.
	 */
	public PushSupport(final int num) throws XmlPullParserException {
		switch(num) {
		case 6: {
			try {
				this.holder = XmlPullParserFactory.newInstance().newPullParser();
				((XmlPullParser)this.holder).setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
			}
			catch(XmlPullParserException ex) {
			}
			break;
		}
		case 3: {
			this.holder = new ArrayList();
			break;
		}
		default: {
			this.holder = new HashMap();
		}
		}
	}
	
	
	public PushSupport(final InputStream stream) {
		this.holder = this.readJsonConfig(stream);
	}

	public PushSupport() {
	}

	/**
	 * Throws any Throwable, checked ones included, without a throws clause: the cast to T is
	 * unchecked and erased, so the original object is thrown, and the RuntimeException return type
	 * only lets callers write throw sneakyThrow(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
		throw (T) throwable;
	}
}
