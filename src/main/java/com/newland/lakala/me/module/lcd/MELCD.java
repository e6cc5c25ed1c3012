/*
 * Implements the LCD module on top of AbstractModule by turning each call into one command object
 * from the lcd command package and passing it to the inherited invoke. Getters return one field of
 * the command's response, while setters and drawing calls discard it. The two interactive menu
 * calls pass their own response wait, derived from the caller's timeout, and turn the response's
 * status flags into null, an exception or a result. The class holds no state of its own, so calls
 * do not depend on each other's order.
 */
package com.newland.lakala.me.module.lcd;

import com.newland.lakala.me.cmd.lcd.CmdClearScreen;
import com.newland.lakala.me.cmd.lcd.CmdDrawBitmap;
import com.newland.lakala.me.cmd.lcd.CmdDrawLine;
import com.newland.lakala.me.cmd.lcd.CmdDrawRectangle;
import com.newland.lakala.me.cmd.lcd.CmdDrawString;
import com.newland.lakala.me.cmd.lcd.CmdDrawStringWithinTime;
import com.newland.lakala.me.cmd.lcd.CmdFlush;
import com.newland.lakala.me.cmd.lcd.CmdGetCursorPosition;
import com.newland.lakala.me.cmd.lcd.CmdGetFontSize;
import com.newland.lakala.me.cmd.lcd.CmdGetLCDClass;
import com.newland.lakala.me.cmd.lcd.CmdLaunchMenu;
import com.newland.lakala.me.cmd.lcd.CmdLaunchMenu.CmdLaunchMenuResponse;
import com.newland.lakala.me.cmd.lcd.CmdLoadMenu;
import com.newland.lakala.me.cmd.lcd.CmdLoadMenuWithMac;
import com.newland.lakala.me.cmd.lcd.CmdSetBackgroundLight;
import com.newland.lakala.me.cmd.lcd.CmdSetCursorPosition;
import com.newland.lakala.me.cmd.lcd.CmdSetDisplayType;
import com.newland.lakala.me.cmd.lcd.CmdSetFlushType;
import com.newland.lakala.me.cmd.lcd.CmdSetFontColor;
import com.newland.lakala.me.cmd.lcd.CmdShowMenu;
import com.newland.lakala.me.cmd.lcd.CmdShowMenu.CmdShowMenuResponse;
import com.newland.lakala.mtype.DeviceRTException;
import com.newland.lakala.mtype.ModuleType;
import com.newland.lakala.mtype.module.common.lcd.Color;
import com.newland.lakala.mtype.module.common.lcd.DispType;
import com.newland.lakala.mtype.module.common.lcd.FlushType;
import com.newland.lakala.mtype.module.common.lcd.FontSize;
import com.newland.lakala.mtype.module.common.lcd.LCD;
import com.newland.lakala.mtype.module.common.lcd.LCDClass;
import com.newland.lakala.mtype.module.common.lcd.LoadMenuResult;
import com.newland.lakala.mtype.module.common.lcd.PicBitmap;
import com.newland.lakala.mtype.module.common.lcd.PicLine;
import com.newland.lakala.mtype.module.common.lcd.PicRectangle;
import com.newland.lakala.mtype.module.common.lcd.Picture;
import com.newland.lakala.mtype.module.common.lcd.Point;
import com.newland.lakala.mtype.module.common.lcd.menu.Menu;
import com.newland.lakala.mtype.module.common.lcd.menu.MenuRoot;
import com.newland.lakala.mtypex.AbstractDevice;
import com.newland.lakala.mtypex.AbstractModule;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MELCD extends AbstractModule implements LCD {

	public MELCD(AbstractDevice devive) {
		super(devive);
	}

	@Override
	public void clearScreen() {
		invoke(new CmdClearScreen());
	}

	@Override
	public void disableBackgroundLight() {
		invoke(new CmdSetBackgroundLight(false));
	}

	@Override
	public void draw(Picture picture) {
		
		
		// Dispatches on the concrete Picture subtype: only bitmaps, lines and rectangles are
		// drawn, and any other subtype or null fails all three instanceof tests and sends nothing
		// to the device.
		if(picture instanceof PicBitmap){
			
			invoke(new CmdDrawBitmap((PicBitmap)picture));
		}else if(picture instanceof PicLine){
			
			invoke(new CmdDrawLine((PicLine)picture));
		}else if(picture instanceof PicRectangle){
			
			invoke(new CmdDrawRectangle((PicRectangle)picture));
		}
		
	}

	@Override
	public void drawWithinTime(String content, int showTimeMills) {
		invoke(new CmdDrawStringWithinTime(content, showTimeMills));
	}

	@Override
	public void enableBackgroundLight() {
		invoke(new CmdSetBackgroundLight(true));
	}

	@Override
	public void flush() {
		invoke(new CmdFlush());
	}

	@Override
	public Point getCursorPosition() {
		return invoke(new CmdGetCursorPosition()).getPosition();
	}

	@Override
	public FontSize getFontSize() {
		return invoke(new CmdGetFontSize()).getFontSize();
	}

	@Override
	public LCDClass getLCDClass() {
		return invoke(new CmdGetLCDClass()).getLCDClass();
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_LCD;
	}

	@Override
	public String launchMenu(long timeOut, TimeUnit unit) {
		
		//获取请求时间（秒）
		int sreq = (int) unit.toSeconds(timeOut);
		//设置返回时间
		int srsp = sreq + 3;

		// The response wait is the menu timeout in whole seconds plus three, leaving the device
		// three seconds beyond its own timeout to reply; toSeconds truncates, so 30 seconds waits
		// 33 and 1500 milliseconds waits 1 + 3 = 4.
		CmdLaunchMenuResponse launchMenuResponse = invoke(new CmdLaunchMenu(timeOut, unit),srsp,TimeUnit.SECONDS);

		// Flags are tested in this order and the first match wins: a device-side cancel returns
		// null, while no menu, MAC error and timeout each throw DeviceRTException with code -103
		// and the key code in the message; only when none is set is the ECode returned.
		if (launchMenuResponse.isDeviceCanceled())
		{
			// 设备端取消
			return null;
		}
		else if (launchMenuResponse.isNoMenu())
		{
			throw new DeviceRTException(-103, "launchMenu failed "
					+ " due to no menu, resultCode = " + launchMenuResponse.getKeycode());
		}
		else if (launchMenuResponse.isMacError())
		{
			throw new DeviceRTException(-103, "launchMenu failed "
					+ " due to mac error, resultCode = " + launchMenuResponse.getKeycode());
		}
		else if (launchMenuResponse.isTimeout())
		{
			throw new DeviceRTException(-103, "launchMenu failed "
					+ " due to time out, resultCode = " + launchMenuResponse.getKeycode());
		}
		
		return launchMenuResponse.getECode();
	}

	@Override
	public LoadMenuResult loadMenu(MenuRoot n, long timeOut, TimeUnit unit) {
		return invoke(new CmdLoadMenu(n, timeOut, unit)).getLoadResult();
	}

	@Override
	public void setCursorPosition(Point cursorPosition) {
		invoke(new CmdSetCursorPosition(cursorPosition));
	}

	@Override
	public void setDisplayType(DispType type) {
		invoke(new CmdSetDisplayType(type));
	}

	@Override
	public void setFlushType(FlushType flushType) {
		invoke(new CmdSetFlushType(flushType));
	}

	@Override
	public void setNormalWordsColor(Color normalWordsColor) {
		
		// The three colour setters differ only in the byte sent with the colour: 0 here, 1 for
		// reversal words and 2 for reversal background.
		invoke(new CmdSetFontColor(normalWordsColor,(byte) 0));
	}

	@Override
	public void setReversalBackgroundColor(Color reversalBackgroundColor) {
		
		invoke(new CmdSetFontColor(reversalBackgroundColor,(byte) 2));
		
	}

	@Override
	public void setReversalWordsColor(Color reversalWordsColor) {
		
		invoke(new CmdSetFontColor(reversalWordsColor,(byte) 1));
	}

	@Override
	public Menu showMenu(MenuRoot n,  long showTime, TimeUnit unit) {

		
		//获取请求时间（秒）
		int sreq = (int) unit.toSeconds(showTime);
		//设置返回时间
		int srsp = sreq + 3;

		CmdShowMenu cmd = new CmdShowMenu(n, showTime, unit);
		// Same three-second margin as launchMenu: a showTime of 10 seconds waits 13 seconds for
		// the response.
		CmdShowMenuResponse resp = invoke(cmd,srsp,TimeUnit.SECONDS);
		
		// Cancel and timeout both return null here, whereas launchMenu throws on timeout.
		if(resp.isDeviceCanceled() || resp.isTimeout())
		{
			return null;
		}else
		{
			// The chosen entry is found by using the response's ECode as a key into the menu map
			// held by this same command instance, which is why cmd is kept in a variable; a code
			// with no entry yields null.
			Map<String, Menu> menuContext = cmd.getMenuContext();
			
			return menuContext.get(resp.getECode());
		}
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}

	@Override
	public LoadMenuResult loadMenu(MenuRoot n, int macIndex, byte[] ik, byte[] macData, long timeOut,
			TimeUnit unit) {
		
		// Like the plain loadMenu, but sends the MAC index, ik and MAC data along with the menu
		// tree.
		return invoke(new CmdLoadMenuWithMac(n, macIndex, ik, macData, timeOut, unit)).getLoadResult();
	}

	@Override
	public void draw(String content) {
		
		invoke(new CmdDrawString(content));
		
	}

	@Override
	public String getExModuleType() {
		return null;
	}

}
