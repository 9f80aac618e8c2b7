/*
 * Builds the town control panel, a hub whose buttons open the auction, R&D, mail, shop, royal shop
 * and hero dialogs. All handlers are attached in `initUI`; `initData` and `initEvent` are empty.
 * The escape button and the background button only close the panel. Each other button dismisses
 * the top dialog of `AsynchronousDialog.DialogStack`, dismisses any open instance of the target
 * dialog, and creates that dialog with a new listener. `onDismiss` clears
 * `US_CtrlPanl_Town.currDialog`.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_AuctionDialog;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Town;
import cn.solleno.goblinTD.ui.subassembly.US_HeroPanl;
import cn.solleno.goblinTD.ui.subassembly.US_MailDialog;
import cn.solleno.goblinTD.ui.subassembly.US_RDDialog;
import cn.solleno.goblinTD.ui.subassembly.US_RoyalShopDialog;
import cn.solleno.goblinTD.ui.subassembly.US_ShopDialog;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/**
 * 该类管理主基地(城镇)，控制面板的集合操作类
 */
public class ADL_CtrlPanl_Town extends AsynchronousDialogListenerImpl {

	// ===========================================================
	// 控制面板
	// ===========================================================
	public Button button_wmap_shop = null;

	public Button button_wmap_royalshop = null;

	public Button button_ctrltown_auction = null;

	public Button button_ctrltown_rd = null;

	public Button button_ctrltown_heros = null;

	public Button button_ctrltown_mail = null;

	public Button button_ctrltown_esc = null;

	/**
	 * A full-panel background button, so a tap outside the other controls closes the panel.
	 */
	public Button button_town_bg = null;

	// ===========================================================
	// 控制面板
	// ===========================================================

	@Override
	protected void initUI(final Service_Transaction service,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws IllegalArgumentException, IllegalAccessException {
		// This closes the panel through the `asynchronousDialog` passed in, whereas the navigation
		// buttons below use the dialog stack.
		button_ctrltown_esc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
			}
		});

		button_town_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
			}
		});
		button_ctrltown_auction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog on top of `DialogStack` is dismissed first, so the town panel is
				// normally closed before the auction dialog opens.
				AsynchronousDialog.DialogStack.peek().dismiss();
				// An auction dialog already tracked in `currDialog` is dismissed before a new one
				// is created, so two are not left open.
				if (US_AuctionDialog.currDialog != null) {
					US_AuctionDialog.currDialog.dismiss();
				}
				US_AuctionDialog.create(new ADL_AuctionDialog());
			}
		});

		button_ctrltown_rd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same sequence for R&D: close the top dialog, close any open R&D dialog, then
				// create a new one.
				AsynchronousDialog.DialogStack.peek().dismiss();
				if (US_RDDialog.currDialog != null) {
					US_RDDialog.currDialog.dismiss();
				}
				US_RDDialog.create(new ADL_RDDialog());
			}
		});
		button_ctrltown_mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AsynchronousDialog.DialogStack.peek().dismiss();
				if (US_MailDialog.currDialog != null) {

					US_MailDialog.currDialog.dismiss();
				}

				// Mail uses `AsynMailDialogListener` rather than an `ADL_` listener, but follows
				// the same close-then-create order.
				US_MailDialog.create(new AsynMailDialogListener());
			}
		});

		button_wmap_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsynchronousDialog.DialogStack.peek().dismiss();
				if (US_ShopDialog.currDialog != null) {
					US_ShopDialog.currDialog.dismiss();
				}
				US_ShopDialog.create(new ADL_ShopDialog());
			}
		});

		// The royal shop is separate from the regular shop above, with its own `currDialog` and
		// listener type.
		button_wmap_royalshop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AsynchronousDialog.DialogStack.peek().dismiss();
				if (US_RoyalShopDialog.currDialog != null) {
					US_RoyalShopDialog.currDialog.dismiss();
				}
				US_RoyalShopDialog.create(new ADL_RoyalShopDialog());
			}
		});
		button_ctrltown_heros.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsynchronousDialog.DialogStack.peek().dismiss();
				// The hero panel's static reference is named `currheroPanl`, not `currDialog`.
				if (US_HeroPanl.currheroPanl != null) {
					US_HeroPanl.currheroPanl.dismiss();
				}
				US_HeroPanl.create(new AsynHeroDialogListener());
			}
		});

	}

	@Override
	protected void initData(Service_Transaction service,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws MalformedURLException {

	}

	@Override
	protected void initEvent(Service_Transaction service,
			Activity activity, AsynchronousDialog asynchronousDialog) {

	}

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		// Clearing the static reference marks that no town panel is open.
		US_CtrlPanl_Town.currDialog = null;
	}

	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
	}
}
