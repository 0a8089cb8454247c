/*
 * Shows a tabbed client-side backpack screen. Storage and upgrades tabs always appear, and up to
 * four more appear only while the worn backpack holds the matching upgrade. The upgrade flags are
 * re-read on each tick and on each background draw, and getTabX lays the enabled tabs out left to
 * right from them, so drawing, clicking and tooltips agree on positions. Each tab owns one widget:
 * switching tabs discards every widget and builds the one for the new tab, and the tick rebuilds
 * it when the backpack's inventory timestamp is newer than the last refresh. Tab changes reach the
 * menu and the server as the enum ordinal.
 */
package uk.co.pelnonia.ftech_equipment.fabric.client.screen;

import java.time.Instant;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;

import uk.co.pelnonia.f_tech.client.FTechClientUtils;
import uk.co.pelnonia.ftech_equipment.FTechEquipment;
import uk.co.pelnonia.ftech_equipment.FTechEquipmentKeybindings;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackComponent;
import uk.co.pelnonia.ftech_equipment.backpack.BackpackItem;
import uk.co.pelnonia.ftech_equipment.backpack.inventory.BackpackInventoryMenu;
import uk.co.pelnonia.ftech_equipment.fabric.client.widget.BackpackDrillSlotsWidget;
import uk.co.pelnonia.ftech_equipment.fabric.client.widget.BackpackInventoryListWidget;
import uk.co.pelnonia.ftech_equipment.fabric.client.widget.BackpackItemPickupWidget;
import uk.co.pelnonia.ftech_equipment.fabric.client.widget.BackpackLocomotionWidget;
import uk.co.pelnonia.ftech_equipment.fabric.client.widget.BackpackUpgradeSlotsWidget;
import uk.co.pelnonia.ftech_equipment.fabric.client.widget.BackpackWeaponSlotsWidget;
import uk.co.pelnonia.ftech_equipment.networking.FTechEquipmentNetworking;

public class BackpackInventoryScreen extends class_465<BackpackInventoryMenu> {
	
	/**
	 * Declaration order sets the order in which tabs are laid out, drawn and hit-tested. Each
	 * ordinal is the value setCurrentTab and sendInventoryTabSync receive, so reordering the
	 * constants changes the numbers the menu and server see.
	 */
	private enum Tab {
		STORAGE,
		UPGRADES,
		BLOCK_OPERATIONS,
		COMBAT,
		ITEM_PICKUP,
		LOCOMOTION
	}
	
	private static final class_2960 TAB_ICON_STORAGE =
		new class_2960("f_tech_equipment", "textures/gui/tabs/inventory.png");
	private static final class_2960 TAB_ICON_UPGRADES =
		new class_2960("f_tech_equipment", "textures/gui/tabs/upgrades.png");
	private static final class_2960 TAB_ICON_BLOCK_OPS =
		new class_2960("f_tech_equipment", "textures/gui/tabs/block_operations.png");
	private static final class_2960 TAB_ICON_COMBAT =
		new class_2960("f_tech_equipment", "textures/gui/tabs/combat.png");
	private static final class_2960 TAB_ICON_ITEM_PICKUP =
		new class_2960("f_tech_equipment", "textures/gui/tabs/item_pickup.png");
	private static final class_2960 TAB_ICON_LOCOMOTION =
		new class_2960("f_tech_equipment", "textures/gui/tabs/locomotion.png");
	
	BackpackInventoryListWidget backpackInventoryListWidget = null;
	BackpackDrillSlotsWidget drillSlotsWidget = null;
	BackpackUpgradeSlotsWidget upgradeSlotsWidget = null;
	BackpackWeaponSlotsWidget weaponSlotsWidget = null;
	BackpackItemPickupWidget itemPickupWidget = null;
	BackpackLocomotionWidget locomotionWidget = null;
	/**
	 * Client wall-clock millis of the last widget rebuild. It stays 0 if the screen opened without
	 * a backpack, so any later positive component timestamp counts as newer.
	 */
	long lastRefreshInventory;
	private Tab currentTab = Tab.STORAGE;
	private static final int TAB_WIDTH = 32;
	private static final int TAB_HEIGHT = 32;
	private static final int TAB_SPACING = 0;
	/**
	 * Set in method_25426 from the centred panel position; every tab position is derived from
	 * these two values.
	 */
	private int tabY;
	private int tabStartX;
	/**
	 * Cached by updateUpgradeCache on each tick and each background draw; these flags decide which
	 * optional tabs exist.
	 */
	private boolean hasBlockOpsUpgrade;
	private boolean hasCombatUpgrade;
	private boolean hasItemPickupUpgrade;
	private boolean hasLocomotionUpgrade;

	public BackpackInventoryScreen(BackpackInventoryMenu menu, class_1661 playerInventory, class_2561 title) {
		super(menu, playerInventory, title);

		// These two fields act as the panel width and height: method_25426 and
		// renderCustomBackground centre the panel with them.
		this.field_2792 = 400;
		this.field_2779 = 240;

		field_25270 = -9999; // off-screen
	}
	
	/**
	 * A missing backpack clears all four flags, which leaves only storage and upgrades enabled.
	 */
	private void updateUpgradeCache() {
		class_1799 backpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
		hasBlockOpsUpgrade = backpack != null && 
			BackpackItem.hasUpgrade(backpack, FTechEquipment.BLOCK_OPERATIONS_UPGRADE_ITEM.get());
		hasCombatUpgrade = backpack != null && 
			BackpackItem.hasUpgrade(backpack, FTechEquipment.COMBAT_UPGRADE_ITEM.get());
		hasItemPickupUpgrade = backpack != null && 
			BackpackItem.hasUpgrade(backpack, FTechEquipment.ITEM_PICKUP_UPGRADE_ITEM.get());
		hasLocomotionUpgrade = backpack != null && 
			BackpackItem.hasUpgrade(backpack, FTechEquipment.LOCOMOTION_UPGRADE_ITEM.get());
	}
	
	/**
	 * Walks the tabs in enum order and counts only the enabled ones, so optional tabs close up any
	 * gaps. Example: without block operations but with combat, COMBAT gets position 2 and sits at
	 * tabStartX + 64. A disabled tab falls through to tabStartX, the same spot as STORAGE, so
	 * callers check isTabEnabled first.
	 */
	private int getTabX(Tab tab) {
		int position = 0;
		
		if (tab == Tab.STORAGE) return tabStartX + (position * TAB_WIDTH);
		position++;
		
		if (tab == Tab.UPGRADES) return tabStartX + (position * TAB_WIDTH);
		position++;
		
		if (hasBlockOpsUpgrade) {
			if (tab == Tab.BLOCK_OPERATIONS) return tabStartX + (position * TAB_WIDTH);
			position++;
		}
		
		if (hasCombatUpgrade) {
			if (tab == Tab.COMBAT) return tabStartX + (position * TAB_WIDTH);
			position++;
		}
		
		if (hasItemPickupUpgrade) {
			if (tab == Tab.ITEM_PICKUP) return tabStartX + (position * TAB_WIDTH);
			position++;
		}
		
		if (hasLocomotionUpgrade) {
			if (tab == Tab.LOCOMOTION) return tabStartX + (position * TAB_WIDTH);
			position++;
		}
		
		return tabStartX;
	}
	
	/**
	 * Must match the conditions in getTabX, or a tab could be drawn and clicked at a position
	 * another tab already uses.
	 */
	private boolean isTabEnabled(Tab tab) {
		return switch (tab) {
			case STORAGE, UPGRADES -> true;
			case BLOCK_OPERATIONS -> hasBlockOpsUpgrade;
			case COMBAT -> hasCombatUpgrade;
			case ITEM_PICKUP -> hasItemPickupUpgrade;
			case LOCOMOTION -> hasLocomotionUpgrade;
		};
	}
	
	@Override
	protected void method_25426() {
		super.method_25426();
		
		assert this.field_22787 != null;
		
		// With an 854-wide screen and the 400-wide panel, guiLeft is 227 and tabStartX becomes
		// 235; tabY works out to guiTop - 24.
		int guiLeft = (this.field_22789 - this.field_2792) / 2;
		int guiTop = (this.field_22790 - this.field_2779) / 2;

		// Tab row sits above the GUI background panel, overlapping it by 8px
		tabY = guiTop - TAB_HEIGHT + 8;
		tabStartX = guiLeft + 8;
		
		var backpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
		
		// The cache must be filled before updateTabContent or any render, because getTabX and
		// isTabEnabled read it.
		updateUpgradeCache();
		
		// Sync current tab to menu quick move logic
		this.field_2797.setCurrentTab(this.currentTab.ordinal());
		// Sync active tab to server for tick filtering
		FTechEquipmentNetworking.sendInventoryTabSync(this.currentTab.ordinal());
		
		// Without a backpack no widget is built here; the first tick then finds no backpack and
		// calls method_25419.
		if (backpack != null) {
			lastRefreshInventory = Instant.now().toEpochMilli();
			updateTabContent(backpack);
		}
	}
	
	private void switchTab(Tab newTab) {
		// Re-clicking the active tab returns here, so its widget keeps its state and no sync
		// packet is sent.
		if (this.currentTab == newTab) return;
		
		this.currentTab = newTab;
		
		// Sync current tab to menu for quick move logic
		this.field_2797.setCurrentTab(newTab.ordinal());
		// Sync active tab to server for tick filtering
		FTechEquipmentNetworking.sendInventoryTabSync(newTab.ordinal());
		
		// Remove all existing widgets
		if (backpackInventoryListWidget != null) {
			method_37066(backpackInventoryListWidget);
			backpackInventoryListWidget = null;
		}
		if (drillSlotsWidget != null) {
			method_37066(drillSlotsWidget);
			drillSlotsWidget = null;
		}
		if (upgradeSlotsWidget != null) {
			method_37066(upgradeSlotsWidget);
			upgradeSlotsWidget = null;
		}
		if (weaponSlotsWidget != null) {
			method_37066(weaponSlotsWidget);
			weaponSlotsWidget = null;
		}
		if (itemPickupWidget != null) {
			method_37066(itemPickupWidget);
			itemPickupWidget = null;
		}
		if (locomotionWidget != null) {
			method_37066(locomotionWidget);
			locomotionWidget = null;
		}
		
		// Only the new tab's widget is rebuilt. With no backpack the screen is left without a tab
		// widget until the tick reacts.
		var backpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
		if (backpack != null) {
			updateTabContent(backpack);
		}
	}
	
	/**
	 * Used on open and on tab switch. Storage is built with removeEmpties true here, while the
	 * tick refresh passes false.
	 */
	private void updateTabContent(class_1799 backpack) {
		switch (currentTab) {
			case STORAGE:
				updateBackpackItemsDisplay(backpack, true);
				break;
			case UPGRADES:
				updateUpgradeSlotsDisplay(backpack);
				break;
			case BLOCK_OPERATIONS:
				updateDrillSlotsDisplay(backpack);
				break;
			case COMBAT:
				updateWeaponSlotsDisplay(backpack);
				break;
			case ITEM_PICKUP:
				updateItemPickupDisplay(backpack);
				break;
			case LOCOMOTION:
				updateLocomotionDisplay(backpack);
				break;
		}
	}

	@Override
	protected void method_37432() {
		// Runs every client tick: it calls method_25419 once no backpack is found, then re-reads
		// the upgrade flags.
		var backpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
		
		if(backpack == null){
			method_25419();
			return;
		}
		
		updateUpgradeCache();
		
		// If current tab is no longer enabled, switch to STORAGE
		if (!isTabEnabled(currentTab)) {
			// Returning right after the switch skips the timestamp check for this tick, because
			// switchTab has already built fresh STORAGE content.
			switchTab(Tab.STORAGE);
			return;
		}
		
		BackpackComponent backpackComponent = BackpackItem.getMetaComponent(backpack);
		
		// Refreshes only when the backpack's component reports an inventory change newer than the
		// last rebuild. lastRefreshInventory is then set from the client clock, not from the
		// component value.
		if(backpackComponent.lastUpdatedInventory() > lastRefreshInventory){
			lastRefreshInventory = Instant.now().toEpochMilli();
			
			switch (currentTab) {
				case STORAGE:
					updateBackpackItemsDisplay(backpack, false);
					break;
				case UPGRADES:
					updateUpgradeSlotsDisplay(backpack);
					break;
				case BLOCK_OPERATIONS:
					updateDrillSlotsDisplay(backpack);
					break;
				case COMBAT:
					updateWeaponSlotsDisplay(backpack);
					break;
				case ITEM_PICKUP:
					updateItemPickupDisplay(backpack);
					break;
				case LOCOMOTION:
					updateLocomotionDisplay(backpack);
					break;
			}
		}
	}

	/**
	 * Each update*Display method follows one pattern. It hands any old widget to method_37066,
	 * builds a new one at field_2776/field_2800 from the current backpack, and registers it with
	 * method_37063. The field holds the reference that switchTab uses to drop the widget.
	 */
	void updateDrillSlotsDisplay(class_1799 backpack){
		if(drillSlotsWidget != null){
			method_37066(drillSlotsWidget);
		}
		
		drillSlotsWidget = new BackpackDrillSlotsWidget(this, this.field_22787, field_2776, field_2800, backpack);
		method_37063(drillSlotsWidget);
	}
	
	void updateWeaponSlotsDisplay(class_1799 backpack){
		if(weaponSlotsWidget != null){
			method_37066(weaponSlotsWidget);
		}
		
		weaponSlotsWidget = new BackpackWeaponSlotsWidget(this, this.field_22787, field_2776, field_2800, backpack);
		method_37063(weaponSlotsWidget);
	}
	
	void updateItemPickupDisplay(class_1799 backpack){
		if(itemPickupWidget != null){
			method_37066(itemPickupWidget);
		}
		
		itemPickupWidget = new BackpackItemPickupWidget(this, this.field_22787, field_2776, field_2800, backpack);
		method_37063(itemPickupWidget);
	}
	
	void updateLocomotionDisplay(class_1799 backpack){
		if(locomotionWidget != null){
			method_37066(locomotionWidget);
		}
		
		locomotionWidget = new BackpackLocomotionWidget(this, this.field_22787, field_2776, field_2800, backpack);
		method_37063(locomotionWidget);
	}

	void updateUpgradeSlotsDisplay(class_1799 backpack){
		if(upgradeSlotsWidget != null){
			method_37066(upgradeSlotsWidget);
		}
		
		upgradeSlotsWidget = new BackpackUpgradeSlotsWidget(this, this.field_22787, field_2776, field_2800, backpack);
		method_37063(upgradeSlotsWidget);
	}

	/**
	 * removeEmpties is passed on to getReadonlyInventory. The scroll amount read from the old
	 * list, or 0 when there is none, seeds the new list, so a refresh keeps the player's place.
	 */
	void updateBackpackItemsDisplay(class_1799 backpack, boolean removeEmpties){
		//store scroll position
		double scrollAmount = 0D;
		
		if(backpackInventoryListWidget != null){
			scrollAmount = backpackInventoryListWidget.method_25341();
			method_37066(backpackInventoryListWidget);
		}
		
		assert backpack != null;
		var items = BackpackItem.getReadonlyInventory(backpack, removeEmpties);
		
		backpackInventoryListWidget = new BackpackInventoryListWidget(this, this.field_22787, field_2776, field_2800, items, scrollAmount);
		
		method_37063(backpackInventoryListWidget);
	}

	@Override
	protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
		// Background is drawn by renderCustomBackground in method_25394
	}
	
	@Override
	protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
		// The title is drawn only on the storage tab.
		if (currentTab == Tab.STORAGE) {
			guiGraphics.method_51439(
				this.field_22793, 
				this.field_22785, 
				12, 
				8, 
				4210752, 
				false
			);
		}
	}
	
	/**
	 * Draw order matters. Inactive tabs go first so the panel covers their overlapping bottom 8px,
	 * then the panel with a join under the active tab, then the active tab on top, then the icons.
	 * The upgrade cache is refreshed here too, so tabs follow upgrade changes between ticks.
	 */
	public void renderCustomBackground(class_332 guiGraphics) {
		int guiLeft = (this.field_22789 - this.field_2792) / 2;
		int guiTop = (this.field_22790 - this.field_2779) / 2;
		
		// Update upgrade cache before drawing tabs
		updateUpgradeCache();
		
		int activeTabX = getTabX(this.currentTab);
		// The background gets the active tab's distance from the panel's left edge so it can draw
		// the join under that tab. With tabStartX = guiLeft + 8 and UPGRADES active, the offset is 8 +
		// 32 = 40.
		int xOffset = activeTabX - guiLeft; // Offset to align active tab with GUI background
		
		// Draw inactive tabs FIRST (before GUI background)
		int iconOffsetX = 8;
		// Icons are 16x16 and sit 8px in from the tab's top-left corner, which centres them in the
		// 32px tab.
		int iconOffsetY = 8;
		for (Tab tab : Tab.values()) {
			if (!isTabEnabled(tab)) continue;
			int tabX = getTabX(tab);
			if (tab != this.currentTab) {
				FTechClientUtils.drawGuiTab(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, false);
			}
		}
		
		FTechClientUtils.drawGenericGuiBackgroundWithTab(guiGraphics, guiLeft, guiTop, 
			this.field_2792, this.field_2779, 
			xOffset,
			TAB_HEIGHT);
		
		// Draw active tab LAST (on top of GUI background)
		FTechClientUtils.drawGuiTab(guiGraphics, activeTabX, tabY, TAB_WIDTH, TAB_HEIGHT, true);
		
		// Draw tab icons on top
		for (Tab tab : Tab.values()) {
			if (!isTabEnabled(tab)) continue;
			int tabX = getTabX(tab);
			class_2960 icon = switch (tab) {
				case STORAGE -> TAB_ICON_STORAGE;
				case UPGRADES -> TAB_ICON_UPGRADES;
				case BLOCK_OPERATIONS -> TAB_ICON_BLOCK_OPS;
				case COMBAT -> TAB_ICON_COMBAT;
				case ITEM_PICKUP -> TAB_ICON_ITEM_PICKUP;
				case LOCOMOTION -> TAB_ICON_LOCOMOTION;
			};
			guiGraphics.method_25290(icon, tabX + iconOffsetX, tabY + iconOffsetY, 0, 0, 16, 16, 16, 16);
		}
		
		// Custom slot rendering
		int slotSpacing = 18;
		int invWidth = 9 * slotSpacing; // 162
		// mainInvLeft is (400 - 162) / 2 = 119, so the 9-column grid is centred in the panel.
		int mainInvLeft = (this.field_2792 - invWidth) / 2; // match menu
		int hotbarYOffset = 70;
		int topSlotY = 84;
		
		// Main inventory slots (3 rows x 9)
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				int slotX = guiLeft + mainInvLeft + (col * slotSpacing);
				// Rows start at guiTop + 70 + 84 = guiTop + 154 and step 18px. The slot texture is drawn
				// 1px up and left so it frames the item.
				int slotY = guiTop + hotbarYOffset + topSlotY + (row * slotSpacing);
				guiGraphics.method_25290(
					FTechClientUtils.GUI_SLOT_TEXTURE,
					slotX - 1,
					slotY - 1,
					0.0F,
					0.0F,
					18,
					18,
					18,
					18
				);
			}
		}

		// Hotbar slots at bottom (4 px extra padding below the main inventory)
		int hotbarY = guiTop + hotbarYOffset + topSlotY + (3 * slotSpacing) + 4;

		// hotbarY works out to guiTop + 154 + 54 + 4 = guiTop + 212.
		for (int col = 0; col < 9; col++) {
			int slotX = guiLeft + mainInvLeft + (col * slotSpacing);
			guiGraphics.method_25290(
				FTechClientUtils.GUI_SLOT_TEXTURE,
				slotX - 1,
				hotbarY - 1,
				0.0F,
				0.0F,
				18,
				18,
				18,
				18
			);
		}

		// Capacity text display
		var backpack = FTechEquipment.getBackpackOnPlayer(class_310.method_1551().field_1724);
		if (backpack != null) {
			int currentItems = BackpackItem.getCurrentItemCount(backpack);
			int maxCapacity = BackpackItem.getMaxCapacity(backpack);

			String capacityText = currentItems + " / " + maxCapacity;
			// Text starts 8px right of the grid, at guiLeft + 289, and at guiTop + 177.
			int textX = guiLeft + mainInvLeft + invWidth + 8;
			int lineStep = 27;
			int textY = guiTop + hotbarYOffset + topSlotY + (lineStep - 4);
			
			// Three colours by fill level. Example with max 1000: 1000 or more items takes the
			// first colour; 801 exceeds 800.0 and takes the second; exactly 800 takes the third.
			int textColor = currentItems >= maxCapacity ? 0xFF6666 : 
						   currentItems > (maxCapacity * 0.8) ? 0xFFAA00 : 0xAAAAAA;
			
			guiGraphics.method_51433(this.field_22793, capacityText, textX, textY, textColor, false);
		}
	}

	@Override
	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		// The order is method_25420, then the custom panel and slot frames, then
		// super.method_25394 over them, then method_2380, then at most one tab tooltip. Tabs never
		// overlap, so the loop breaks after the first hit.
		this.method_25420(guiGraphics);
		this.renderCustomBackground(guiGraphics);
		
		super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
		
		// Render tooltips
		this.method_2380(guiGraphics, mouseX, mouseY);
		
		// Render tab tooltips
		for (Tab tab : Tab.values()) {
			if (!isTabEnabled(tab)) continue;
			int tabX = getTabX(tab);
			if (isMouseOverTab(mouseX, mouseY, tabX)) {
				class_2561 tooltip = switch (tab) {
					case STORAGE -> class_2561.method_43471("tab.f_tech_equipment.storage");
					case UPGRADES -> class_2561.method_43471("tab.f_tech_equipment.upgrades");
					case BLOCK_OPERATIONS -> class_2561.method_43471("tab.f_tech_equipment.block_operations");
					case COMBAT -> class_2561.method_43471("tab.f_tech_equipment.combat");
					case ITEM_PICKUP -> class_2561.method_43471("tab.f_tech_equipment.item_pickup");
					case LOCOMOTION -> class_2561.method_43471("tab.f_tech_equipment.locomotion");
				};
				guiGraphics.method_51438(this.field_22793, tooltip, mouseX, mouseY);
				break;
			}
		}
	}

	/**
	 * Returns true for every key, so keys the super call does not take stop here. The inventory
	 * key and the backpack keybind both call method_25419.
	 */
	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Allow ESC key to close the inventory
		if (super.method_25404(keyCode, scanCode, modifiers)) return true;
		
		assert this.field_22787 != null;
		
		// If the player presses the inventory or backpack inventory keybind, close the inventory
		if (this.field_22787.field_1690.field_1822.method_1417(keyCode, scanCode) ||
			FTechEquipmentKeybindings.BACKPACK_INVENTORY_KEYBINDING.method_1417(keyCode, scanCode)) {
			this.method_25419();
			return true;
		}
		
		return true;
	}
	
	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Left clicks on an enabled tab switch tabs and are consumed, so they never reach slots or
		// widgets. All other clicks go to super.
		if (button == 0) {
			for (Tab tab : Tab.values()) {
				if (!isTabEnabled(tab)) continue;
				int tabX = getTabX(tab);
				if (isMouseOverTab(mouseX, mouseY, tabX)) {
					switchTab(tab);
					return true;
				}
			}
		}
		
		return super.method_25402(mouseX, mouseY, button);
	}
	
	/**
	 * Half-open bounds: a tab covers x from tabX to tabX + 31 and y from tabY to tabY + 31, so
	 * adjacent tabs 32px apart never both match.
	 */
	private boolean isMouseOverTab(double mouseX, double mouseY, int tabX) {
		return mouseX >= tabX && mouseX < tabX + TAB_WIDTH && 
			   mouseY >= tabY && mouseY < tabY + TAB_HEIGHT;
	}
	
	@Override
	public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
		// The super result is discarded. The return value comes only from forwarding a left-button
		// drag to method_25399 while method_25397 is true.
		super.method_25403(mouseX, mouseY, button, dragX, dragY);
		
		if (this.method_25399() != null && this.method_25397() && button == 0) {
			return this.method_25399().method_25403(mouseX, mouseY, button, dragX, dragY);
		} else {
			return false;
		}
	}
	@Override
	public boolean method_25406(double mouseX, double mouseY, int button) {
		// After the super call, a left release while method_25397 is true calls
		// method_25398(false) and goes to method_25399. Otherwise, or when method_25399 is null,
		// the element that method_19355 finds under the cursor decides the result.
		super.method_25406(mouseX, mouseY, button);
		
		if (button == 0 && this.method_25397()) {
			this.method_25398(false);
			if(this.method_25399() != null) {
				return this.method_25399().method_25406(mouseX, mouseY, button);
			}
		}
		return this.method_19355(mouseX, mouseY).filter((guiEventListener) -> {
			return guiEventListener.method_25406(mouseX, mouseY, button);
		}).isPresent();
	}
}
