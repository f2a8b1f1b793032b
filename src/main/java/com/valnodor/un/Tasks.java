/*
 * Schedules four repeating tasks, each every 30 ticks after a 30-tick delay. It stores their IDs
 * so Processor.stop and UnServer.dispose can cancel them. The GUI updaters run asynchronously, and
 * the spawner and time checker run on the main thread. Each task body catches and logs its own
 * exceptions.
 */
package com.valnodor.un;

public class Tasks {

	private Bootstrap parent;
	/**
	 * Kept so stop can cancel the spawner and the time checker, and dispose all four tasks.
	 */
	public int taskID_GuiTimeUpdater, taskID_GuiPlayerUpdater, taskID_PluginSpawner; 
	public int taskID_TimeChecker;
	
	public Tasks(Bootstrap p) { this.parent = p; }
	
	public void startGuiTimeUpdater() {
		taskID_GuiTimeUpdater = parent.getUnServer().getServer().getScheduler().scheduleAsyncRepeatingTask( 
						parent, new Runnable() { 
						@Override public void run() { 
							// Reads the time of the first world, the one UnServer treats as
							// default.
							try { parent.getGUI().setTimeProgress((int) parent.getServer().getWorlds().get(0).getTime());}
							catch (Exception e) { parent.error("Could not update the GUI time"); } } }, 30, 30 ); 
	}
	
	public void startGuiPlayerUpdater() {
		taskID_GuiPlayerUpdater = parent.getUnServer().getServer().getScheduler().scheduleAsyncRepeatingTask( 
						parent, new Runnable() { 
						@Override public void run() { try { parent.getGUI().performPlayerDetailUpdate(); } 
							catch (Exception e) { parent.error("Could not update the GUI players"); } } }, 30, 30 ); 
	}
	
	/******** Logic tasks ********/
	public void startLogicTasks() {
		
		// Processor.stop cancels both tasks; dispose cancels them too.
		taskID_PluginSpawner =  parent.getUnServer().getServer().getScheduler().scheduleSyncRepeatingTask( 
				parent, new Runnable() { 
				@Override public void run() { try { parent.getUnServer().getProcessor().tick(); } 
					catch (Exception e) { parent.error("Could not do tick"); } } }, 30, 30);
		
		taskID_TimeChecker = parent.getUnServer().getServer().getScheduler().scheduleSyncRepeatingTask( 
				parent, new Runnable() { 
				// Once the first world passes 23800, stop ends the night. stop also cancels this
				// task, so it acts once.
				@Override public void run() { try { if (parent.getUnServer().getTime() > 23800) { parent.getUnServer().getProcessor().stop(); }} 
					catch (Exception e) { parent.error("Could not do tick"); } } }, 30, 30);
	}
}
