/*
 * Groups orders loaded from OrderInfo records into the OPEN, SAVED and OLD display sections and
 * indexes them by handle. load resets both structures and wraps each record with a non-empty
 * handle in a CreatedOrder. It then indexes that order, places it in at most one section, and
 * finally sorts OLD. Readers use iteratorOf, hasOrders and findByHandle. Every section list exists
 * from construction, so lookups by section never return null.
 */
package fi.valrano.app.orderdisplay;

import fi.valrano.app.R;
import fi.valrano.app.domain.model.order.CreatedOrder;
import fi.valrano.app.domain.model.order.status.IOrderStatus;
import fi.valrano.app.model.OrderInfo;
import fi.valrano.app.util2.NullSafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderGroups {

	/**
	 * Each section pairs its title string resource with the text shown when the section has no
	 * orders.
	 */
	public static enum OrderSection {
		OPEN(R.string.active_orders_view_section_title_waiting_orders, R.string.active_orders_view_info_cell_title_no_waiting_orders),
		SAVED(R.string.active_orders_view_section_title_saved_orders, R.string.active_orders_view_info_cell_title_no_saved_orders),
		OLD(R.string.active_orders_view_section_title_old_orders, R.string.active_orders_view_info_cell_title_no_old_orders),
		;

		private final int titleRes;
		private final int emptyTextRes;

		private OrderSection(int titleRes, int emptyTextRes) {
			this.titleRes = titleRes;
			this.emptyTextRes = emptyTextRes;
		}


		public int getEmptyTextRes() {
			return emptyTextRes;
		}

		public int getTitleRes() {
			return titleRes;
		}
	}

	private final Logger log = LoggerFactory.getLogger(this.getClass().getSimpleName());
	/**
	 * Holds every loaded order with a handle, including ones that no section rule accepted.
	 */
	private final HashMap<String, CreatedOrder> ordersByHandle = new HashMap<>();
	private final Map<OrderSection, List<CreatedOrder>> ordersByGroup = new LinkedHashMap<>();

	public OrderGroups() {
		for (OrderSection section : OrderSection.values()) {
			ordersByGroup.put(section, new ArrayList<>());
		}
	}

	private void addToGroup(CreatedOrder order) {
		OrderSection group;
		// Rules are tried in order, so an open order goes to OPEN or SAVED by prepayment even if
		// it is also cancellable. An order with a null status, or one that is neither open nor
		// cancellable, is only indexed.
		if (order.getPaidInAdvance() && order.getOrderStatus() != null && order.getOrderStatus().isOpen()) {
			group = OrderSection.OPEN;
		} else if (!order.getPaidInAdvance() && order.getOrderStatus() != null && order.getOrderStatus().isOpen()) {
			group = OrderSection.SAVED;
		} else if (order.getOrderStatus() != null && order.getOrderStatus().isCancellable()) {
			group = OrderSection.OLD;
		} else {
			log.trace("Ignoring order without matching group rule: {}", order.getHandle());
			return;
		}
		ordersByGroup.get(group).add(order);
	}

	private void clear() {
		ordersByHandle.clear();
		for (List<CreatedOrder> list : ordersByGroup.values()) {
			list.clear();
		}
	}

	/**
	 * Empties only the handle index. Sections keep their orders, so iteratorOf still yields them
	 * while findByHandle returns null.
	 */
	public void clearIndex() {
		ordersByHandle.clear();
	}

	public CreatedOrder findByHandle(String handle) {
		return ordersByHandle.get(handle);
	}

	public Iterator<CreatedOrder> iteratorOf(final OrderSection section) {

		// Read-only view of the section's orders
		return new Iterator<CreatedOrder>() {
			Iterator<CreatedOrder> iterator = ordersByGroup.get(section).iterator();

			@Override
			public CreatedOrder next() {
				return iterator.next();
			}

			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

		};
	}


	public boolean hasOrders() {
		for (List<CreatedOrder> list : ordersByGroup.values()) {
			if (!list.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	public void load(List<OrderInfo> orders) {
		clear();
		for (OrderInfo info : orders) {
			// Null or empty handles are skipped entirely. A repeated handle replaces the earlier
			// index entry, but both orders stay in their sections.
			if (NullSafe.nullToEmptyString(info.handle).isEmpty()) {
				log.debug("CreatedOrder with empty handle at index {}", orders.indexOf(info));
				continue;
			}
			CreatedOrder order = new CreatedOrder(info);
			ordersByHandle.put(info.handle, order);
			addToGroup(order);
		}
		// Only OLD is sorted; OPEN and SAVED keep the input order.
		Collections.sort(ordersByGroup.get(OrderSection.OLD), (CreatedOrder a, CreatedOrder b) -> compareByDate(a, b));
	}

	// Newest first; orders without a creation time go last
	public static int compareByDate(CreatedOrder a, CreatedOrder b) {
		if (a.getCreatedTime() == null && b.getCreatedTime() == null) {
			return 0;
		} else if (a.getCreatedTime() == null) {
			return 1;
		} else if (b.getCreatedTime() == null) {
			return -1;
		} else {
			// The reversed comparison puts the newest first: with a at 10:00 and b at 11:00 the
			// result is positive, so b sorts before a.
			return b.getCreatedTime().compareTo(a.getCreatedTime());
		}
	}
}
