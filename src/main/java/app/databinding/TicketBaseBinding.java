/*
 * Stores a ticket layout's root LinearLayout, text views and image view as public final fields,
 * set once after ViewDataBinding is built from the root view and local field count.
 * TicketActivityBinding supplies them from its bindings array, passing slot 0 as the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TicketBaseBinding extends ViewDataBinding {

	public final android.widget.LinearLayout root;

	public final android.widget.TextView checkText;

	public final TextView seatNoText;

	public final TextView statusText;

	public final android.widget.TextView takeNumText;

	public final TextView ticketNoText;

	public final android.widget.ImageView qrView;

	public TicketBaseBinding(Object bindableComponent, View root, int localFieldCount, android.widget.LinearLayout root_activity_ticket, android.widget.TextView tvCheck,
				    android.widget.TextView tvSeatNo, android.widget.TextView tvStartTime, android.widget.TextView tvStatus, android.widget.TextView tvTakeNum,
				    android.widget.TextView tvTicketNo, android.widget.TextView tvTip, android.widget.ImageView vQr) {
		super(bindableComponent, root, localFieldCount);
		// The root field takes the passed LinearLayout; the View parameter also called root
		// shadows the field and only goes to the superclass.
		this.root = root_activity_ticket;
		this.checkText = tvCheck;
		this.seatNoText = tvSeatNo;
		this.statusText = tvStatus;
		this.takeNumText = tvTakeNum;
		this.ticketNoText = tvTicketNo;
		this.qrView = vQr;
	}
}
