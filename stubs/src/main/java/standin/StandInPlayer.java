// Stand-in for the Minecraft server's players (the host program's part), written from the plugin's calls.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/** A player made at the console; the messages sent to them are printed and kept. */
public class StandInPlayer extends StandInEntity implements Player {
	private final String name;
	private final boolean op;
	private volatile GameMode gameMode = GameMode.SURVIVAL;
	final List<String> messages = new CopyOnWriteArrayList<String>();

	StandInPlayer(StandInWorld world, String name, boolean op) {
		super(world, new Location(world, 0.5, 4, 0.5), EntityType.PLAYER);
		this.name = name;
		this.op = op;
	}

	public String getDisplayName() { return name; }
	public boolean isOp() { return op; }
	public GameMode getGameMode() { return gameMode; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public List<String> getMessages() { return messages; }

	public void sendMessage(String message) {
		messages.add(message);
		world.server.print("[to " + name + "] " + message);
	}

	public void sendRawMessage(String message) { sendMessage(message); }
}
