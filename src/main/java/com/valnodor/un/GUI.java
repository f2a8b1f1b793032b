/*
 * Builds the Swing window that controls the plugin from the server machine: an Overview tab with
 * versions and news, a Time tab whose slider sets world time, a Players tab for picking a player
 * and broadcasting chat, and an Actions tab that starts or stops the night. The constructor places
 * every component by absolute bounds, then loadVariables copies in the config.yml switches, and
 * only then is isUpdatingSlider cleared so slider moves reach the server. Bootstrap fills in
 * versions, news and user count afterwards, while setTimeProgress, setPlayers and
 * performPlayerDetailUpdate refresh the view. Listeners act through the parent's UnServer and its
 * processor.
 */
package com.valnodor.un;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.bukkit.ChatColor;

/**
 * 
 * Main GUI class, contains the user interface for modifying the plugin
 */
public class GUI extends JFrame {

	private JPanel contentPane;
	private Bootstrap parent;
	private JSlider sldTime;
	private InnerConfig config;
	private JLabel lblTime;
	private JCheckBox chckbxLock;
	private boolean isWaiting = false;
	/**
	 * Starts true so the change events fired while the constructor sets up the slider push no
	 * time. It is cleared at the end of the constructor and raised again briefly by
	 * setTimeProgress.
	 */
	private boolean isUpdatingSlider = true;
	private JLabel lblLatestVersion;
	private JLabel lblMyVersion;
	private JLabel lblUpdatingIsAdvised;
	private JTextArea txtNews;
	private JLabel lblUnforgettableNight;
	private JLabel lblBukkiticonnight;
	private JPanel pnlPlayers;
	private JComboBox cboPlayers;
	private JLabel lblCurrentHunters;
	private JMenu lblMenu;
	private JPanel pnlActions;
	private JToggleButton btnToggle;
	private JLabel lblStatus;
	private JCheckBox chkRain;
	private JCheckBox chkThunder;
	private JCheckBox chkAttack;
	private JCheckBox chkConfusion;
	private JCheckBox chkBlindness;
	private JCheckBox chkPermanent;
	private JLabel lblSafe;
	/**
	 * Player whose hunter count and safety the details panel shows; stays null until a name is
	 * picked in the combo box.
	 */
	private UnPlayer selectedPlayer;
	private JLabel lblSayAMessage;
	private JTextField txtMessage;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Runs the frame on the Swing event thread with a Bootstrap created directly rather than
		// loaded by the server.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					GUI frame = new GUI(new Bootstrap());
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public GUI(Bootstrap plugin) {
		// JFrame hides itself on close by default rather than destroying itself, so the frame
		// survives closing. This console line points at the showUnGui command, which Bootstrap
		// answers by making the frame visible again.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent arg0) {
				parent.info("type showUnGui to open the GUI again!");
			}
		});
		parent = plugin;
		// The look and feel is set before any component is created, so each new component takes it
		// up.
		loadTheme();//Theme the GUI
		setTitle("Unforgettable Night Interface");
		while(isWaiting){
			
		}
		setResizable(false);
		// The size is fixed and not resizable, matching the null layouts below, whose children are
		// placed by hard-coded bounds and would not reflow.
		setBounds(100, 100, 519, 373);
		
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		// A disabled menu serves only as a line of text in the menu bar; setCurrent replaces this
		// initial text with the count Bootstrap fetched at startup.
		lblMenu = new JMenu("Currently 0 people are using this plugin.");
		lblMenu.setEnabled(false);
		menuBar.add(lblMenu);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		// Tabs sit on the left and scroll instead of wrapping when they do not fit.
		JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.LEFT);
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		contentPane.add(tabbedPane, BorderLayout.CENTER);
		
		JPanel pnlOverview = new JPanel();
		pnlOverview.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.ABOVE_TOP, null, null));
		tabbedPane.addTab("Overview", null, pnlOverview, null);
		// With a null layout each child must get its own setBounds, or it stays zero-sized and is
		// never seen.
		pnlOverview.setLayout(null);
		
		lblMyVersion = new JLabel("My version:");
		lblMyVersion.setFont(new Font("Tahoma", Font.ITALIC, 12));
		lblMyVersion.setForeground(Color.GRAY);
		lblMyVersion.setBounds(12, 13, 220, 21);
		pnlOverview.add(lblMyVersion);
		
		lblLatestVersion = new JLabel("Latest version:");
		lblLatestVersion.setForeground(Color.GRAY);
		lblLatestVersion.setFont(new Font("Tahoma", Font.ITALIC, 12));
		lblLatestVersion.setBounds(12, 36, 405, 21);
		pnlOverview.add(lblLatestVersion);
		
		lblUpdatingIsAdvised = new JLabel("Updating is advised!");
		lblUpdatingIsAdvised.setHorizontalTextPosition(SwingConstants.CENTER);
		lblUpdatingIsAdvised.setHorizontalAlignment(SwingConstants.CENTER);
		// Hidden until setNewVersion decides which message it shows.
		lblUpdatingIsAdvised.setVisible(false);
		lblUpdatingIsAdvised.setForeground(Color.RED);
		lblUpdatingIsAdvised.setFont(new Font("Tahoma", Font.BOLD, 15));
		lblUpdatingIsAdvised.setBounds(254, 12, 163, 21);
		pnlOverview.add(lblUpdatingIsAdvised);
		
		JPanel newsPanel = new JPanel();
		newsPanel.setBorder(new TitledBorder(null, "News", TitledBorder.LEADING, TitledBorder.ABOVE_TOP, null, null));
		newsPanel.setBounds(12, 185, 405, 101);
		pnlOverview.add(newsPanel);
		newsPanel.setLayout(null);
		
		txtNews = new JTextArea();
		txtNews.setBounds(12, 25, 381, 63);
		newsPanel.add(txtNews);
		txtNews.setBorder(null);
		txtNews.setForeground(Color.GRAY);
		txtNews.setFont(new Font("Miriam", Font.BOLD, 15));
		// Transparent and read-only so the news reads like a label while still wrapping long
		// lines; loadVariables also gives it a fully transparent background.
		txtNews.setOpaque(false);
		txtNews.setLineWrap(true);
		txtNews.setEditable(false);
		txtNews.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		lblUnforgettableNight = new JLabel("");
		// getResource looks the image up on the classpath at this absolute path inside the
		// plugin's package.
		lblUnforgettableNight.setIcon(new ImageIcon(GUI.class.getResource("/com/valnodor/un/unfnight.png")));
		lblUnforgettableNight.setHorizontalTextPosition(SwingConstants.CENTER);
		lblUnforgettableNight.setHorizontalAlignment(SwingConstants.CENTER);
		lblUnforgettableNight.setForeground(new Color(30, 144, 255));
		lblUnforgettableNight.setFont(new Font("Berlin Sans FB Demi", Font.BOLD, 27));
		lblUnforgettableNight.setBounds(12, 79, 405, 93);
		pnlOverview.add(lblUnforgettableNight);
		
		JPanel pnlTime = new JPanel();
		pnlTime.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.ABOVE_TOP, null, null));
		tabbedPane.addTab("Time", null, pnlTime, null);
		pnlTime.setLayout(null);
		
		sldTime = new JSlider();
		sldTime.setPaintLabels(true);
		sldTime.setMajorTickSpacing(2);
		sldTime.setMinorTickSpacing(1);
		sldTime.setPaintTicks(true);
		sldTime.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent arg0) {
				// The slider is in hours, and the server gets ticks at 1000 per hour, so 6 pushes
				// 6000. Swing fires this on any change of the slider's range or value; only the
				// user's changes push, not the building of the window or setTimeProgress.
				if(!isUpdatingSlider)
					parent.getUnServer().pushNewTime(sldTime.getValue() * 1000);
			}
		});
		// The listener is already attached and the default value is 50, so this fires it once; the
		// window is still being built, so it pushes nothing.
		sldTime.setValue(0);
		// Snapping with a minor tick of 1 rounds a dragged value to a whole number, so each pushed
		// time is a whole hour.
		sldTime.setSnapToTicks(true);
		sldTime.setBounds(12, 13, 405, 50);
		pnlTime.add(sldTime);
		
		lblTime = new JLabel("Time of the day:");
		lblTime.setBounds(12, 76, 405, 16);
		pnlTime.add(lblTime);
		
		chckbxLock = new JCheckBox("Lock scroller");
		chckbxLock.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Locking stops only user dragging. setTimeProgress still moves a disabled slider.
				if(getChckbxLock().isSelected())
					getSldTime().setEnabled(false);
				else
					getSldTime().setEnabled(true);
			}
		});
		chckbxLock.setBounds(12, 101, 113, 25);
		pnlTime.add(chckbxLock);
		
		lblBukkiticonnight = new JLabel("");
		lblBukkiticonnight.setIcon(new ImageIcon(GUI.class.getResource("/com/valnodor/un/bukkitnight.png")));
		lblBukkiticonnight.setBounds(174, 64, 126, 75);
		pnlTime.add(lblBukkiticonnight);
		
		pnlPlayers = new JPanel();
		pnlPlayers.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		tabbedPane.addTab("Players", null, pnlPlayers, null);
		pnlPlayers.setLayout(null);
		
		cboPlayers = new JComboBox();
		// Matching is by display name against the server's current list. The loop does not stop at
		// a match, so if two players share a name the later one in the list wins.
		cboPlayers.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				Object selected = cboPlayers.getSelectedItem();
				if(selected == null)//Happens while the list is being cleared
					return;
				if(parent.getInnerConfig().isDebug)
					parent.info("Selected " + selected);
				// The first entry selects nobody and leaves any earlier selection in place.
				if(selected.toString().contains("Pick a player"))
					return;
				for(int i = 0; i < parent.getUnServer().getPlayers().size(); i++){
					UnPlayer u = parent.getUnServer().getPlayers().get(i);
					if(u.getServerPlayer().getDisplayName().equals(selected.toString()))
						setSelectedPlayer(u);
				}
			}
		});
		cboPlayers.setBounds(12, 13, 184, 22);
		pnlPlayers.add(cboPlayers);
		
		JPanel detailsPanel = new JPanel();
		detailsPanel.setBorder(new TitledBorder(null, "Details", TitledBorder.LEADING, TitledBorder.ABOVE_TOP, null, null));
		detailsPanel.setBounds(208, 13, 209, 98);
		pnlPlayers.add(detailsPanel);
		detailsPanel.setLayout(null);
		
		lblCurrentHunters = new JLabel("Current hunters:");
		lblCurrentHunters.setEnabled(false);
		lblCurrentHunters.setBounds(12, 30, 185, 16);
		detailsPanel.add(lblCurrentHunters);
		
		lblSafe = new JLabel("Safe:");
		lblSafe.setEnabled(false);
		lblSafe.setBounds(12, 59, 185, 16);
		detailsPanel.add(lblSafe);
		
		lblSayAMessage = new JLabel("Say a message in my name:");
		lblSayAMessage.setBounds(12, 132, 184, 16);
		pnlPlayers.add(lblSayAMessage);
		
		txtMessage = new JTextField();
		txtMessage.setBounds(12, 161, 405, 22);
		pnlPlayers.add(txtMessage);
		txtMessage.setColumns(10);
		
		JButton btnSend = new JButton("Send");
		btnSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Sent to every online player in dark aqua, then the field is emptied; an empty
				// field still sends a blank line.
				parent.getServer().broadcastMessage(ChatColor.DARK_AQUA + txtMessage.getText());
				txtMessage.setText("");
			}
		});
		btnSend.setBounds(320, 196, 97, 25);
		pnlPlayers.add(btnSend);
		
		pnlActions = new JPanel();
		pnlActions.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		tabbedPane.addTab("Actions", null, pnlActions, null);
		pnlActions.setLayout(null);
		
		btnToggle = new JToggleButton("Toggle Unforgettable Night");
		// Clicks closer together than 200 ms count as one, so a fast double click does not start
		// and stop the night at once.
		btnToggle.setMultiClickThreshhold(200L);
		btnToggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(getBtnToggle().isSelected()){
					getLblStatus().setForeground(Color.BLUE);
					getLblStatus().setText("On");
					// The Configuration constructor takes rain, thunder, attackOthers, blind,
					// confuse in that order, so blindness must come before confusion here. Its
					// permanent field stays false; the Permanent checkbox is passed to start
					// instead.
					Configuration co = new Configuration(parent, getChkRain().isSelected(), getChkThunder().isSelected(), getChkAttack().isSelected(), getChkBlindness().isSelected(), getChkConfusion().isSelected());
					// The processor's config is replaced before start so the new night uses the
					// boxes as they stand at the moment of the click.
					parent.getUnServer().getProcessor().config = co;
					parent.getUnServer().getProcessor().start(getChkPermanent().isSelected());
					String msg = parent.getConfig().getString("night.message");
					// The announcement from config.yml is broadcast only when night.message is
					// non-empty.
					if(msg.length() != 0)
						parent.getServer().broadcastMessage(ChatColor.DARK_AQUA + msg);
				}else{
					getLblStatus().setText("Off");
					getLblStatus().setForeground(Color.RED);
					// Stopping needs no configuration; the checkboxes are read again on the next
					// start.
					parent.getUnServer().getProcessor().stop();
				}
			}
		});
		btnToggle.setBounds(12, 13, 405, 25);
		pnlActions.add(btnToggle);
		
		chkBlindness = new JCheckBox("Blindness");
		chkBlindness.setBounds(12, 47, 113, 25);
		pnlActions.add(chkBlindness);
		
		chkConfusion = new JCheckBox("Confusion");
		chkConfusion.setBounds(12, 77, 113, 25);
		pnlActions.add(chkConfusion);
		
		chkAttack = new JCheckBox("Attack Other Players");
		chkAttack.setBounds(129, 47, 154, 25);
		pnlActions.add(chkAttack);
		
		chkRain = new JCheckBox("Rain");
		chkRain.setSelected(true);
		chkRain.setBounds(129, 77, 81, 25);
		pnlActions.add(chkRain);
		
		JPanel statusPanel = new JPanel();
		statusPanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		statusPanel.setBounds(342, 51, 75, 51);
		pnlActions.add(statusPanel);
		statusPanel.setLayout(null);
		
		lblStatus = new JLabel("Off");
		lblStatus.setForeground(Color.RED);
		lblStatus.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblStatus.setHorizontalAlignment(SwingConstants.CENTER);
		lblStatus.setBounds(12, 13, 51, 25);
		statusPanel.add(lblStatus);
		
		JButton btnStop = new JButton("Stop This Plugin");
		btnStop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.info("Thank you for using this plugin!");
				// The night is stopped first, then disablePlugin makes the server call
				// Bootstrap.onDisable, which disposes this window and the UnServer.
				parent.getUnServer().getProcessor().stop();
				parent.getServer().getPluginManager().disablePlugin(parent);
			}
		});
		btnStop.setBounds(12, 261, 405, 25);
		pnlActions.add(btnStop);
		
		chkThunder = new JCheckBox("Thunder");
		chkThunder.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Ticking thunder forces rain on, as the note label says. Unticking thunder leaves
				// rain as it is, and rain's box has no listener of its own.
				if(chkThunder.isSelected())
					getChkRain().setSelected(true);
			}
		});
		// These initial ticks only stand until loadVariables overwrites rain and thunder from
		// config.yml.
		chkThunder.setSelected(true);
		chkThunder.setBounds(214, 77, 81, 25);
		pnlActions.add(chkThunder);
		
		chkPermanent = new JCheckBox("Permanent");
		chkPermanent.setBounds(326, 111, 91, 25);
		pnlActions.add(chkPermanent);
		
		JLabel lblNoteWhenEnabling = new JLabel("Note: when enabling thunder, you automatically enable rain too");
		lblNoteWhenEnabling.setForeground(Color.LIGHT_GRAY);
		lblNoteWhenEnabling.setBounds(12, 145, 405, 25);
		pnlActions.add(lblNoteWhenEnabling);
		
		
		// Runs after every component exists because it writes into the slider, checkboxes and
		// combo box. The flag is cleared only afterwards, so the change event from resizing the
		// slider's range pushes no time.
		loadVariables();
		isUpdatingSlider = false;
	}
	

	/**
	 * Loads the theme of the frame
	 */
	private void loadTheme(){
		try {
			for(LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
				if("Nimbus".equals(info.getName())){
					UIManager.setLookAndFeel(info.getClassName());
					return;
				}
		} catch (Exception ignored) {}
	}
	
	/**
	 * Loads the default variables
	 */
	private void loadVariables(){
		this.getTxtNews().setBackground(new Color(0, 0, 0,0));
		config = parent.getInnerConfig();//Load the configuration
		// The slider's default range is 0 to 100; capping it at 24 makes one step one hour, and
		// the value 0 set in the constructor stays in range.
		getSldTime().setMaximum(config.hoursInDay);//Set the timer max to 24
		
		getChkRain().setSelected(parent.getConfig().getBoolean("night.rain"));
		getChkThunder().setSelected(parent.getConfig().getBoolean("night.thunder"));
		getChkAttack().setSelected(parent.getConfig().getBoolean("night.attackOthers"));
		getChkConfusion().setSelected(parent.getConfig().getBoolean("night.confusion"));
		getChkBlindness().setSelected(parent.getConfig().getBoolean("night.blindness"));
		// This is the combo's first item, so addItem on the empty list selects it, and the
		// selection listener returns without choosing a player.
		getCboPlayers().addItem("Pick a player");
	}
	
	/**
	 * Update the time progress
	 * @param time the server time
	 */
	public void setTimeProgress(int time){
		// Integer division drops the minutes, so 13500 ticks gives 13. This uses the same scale of
		// 1000 ticks an hour that the slider listener applies when pushing.
		int hour = time / 1000;
		// Raising the flag around setValue keeps the listener from sending the same hour back to
		// the server as a new time.
		isUpdatingSlider = true;
		getSldTime().setValue(hour);
		isUpdatingSlider = false;
		getLblTime().setText("Time of the server: " + hour + "h");
	}

	/**
	 * Gets the time slider
	 */
	public JSlider getSldTime(){ return sldTime; }
	
	/**
	 * Gets the time label
	 */
	public JLabel getLblTime() { return lblTime; }
	
	/**
	 * Gets the lockable checkbox
	 */
	public JCheckBox getChckbxLock() { return chckbxLock; }
	
	/** 
	 * Sets whether the constructor waits before building the frame
	 */
	public void setWaiting(boolean flag) { isWaiting = flag; }

	/**
	 * Gets the latest version information label
	 */
	public JLabel getLblLatestVersion() { return lblLatestVersion; }
	
	/**
	 * Sets the player whose details are shown
	 */
	public void setSelectedPlayer(UnPlayer u) { selectedPlayer = u; }
	
	public void performPlayerDetailUpdate(){
		// Nothing is shown until a player has been picked in the combo box.
		if(selectedPlayer == null)
			return;
		// Values are read from the player on each call, so the labels change only when this method
		// runs again.
		getLblCurrentHunters().setText("Current Hunters: " + selectedPlayer.getHunterCount());
		getLblSafe().setText("Safe: " + selectedPlayer.isSafe);
	}
	
	/**
	 * Gets the current version information label
	 */
	public JLabel getLblMyVersion() { return lblMyVersion; }
	
	/**
	 * Determines whether a string is a number
	 * @return true if it's a number, false otherwise
	 */
	public static boolean isNumeric(String text){
		try{
			// Any text Double.parseDouble accepts counts, so 1.5 and -2 are numeric, but N/A,
			// which Bootstrap sets when the update check is off, is not.
			Double.parseDouble(text);
		}catch (NumberFormatException nfe){
			return false;
		}
		return true;
	}
	
	/**
	 * Sets the version information and state
	 */
	public void setNewVersion(String currentVersion, String newVersion) throws Exception{
		getLblMyVersion().setText("My version: " + currentVersion);
		getLblLatestVersion().setText("Latest version: " + newVersion);
		// There are three outcomes. A non-numeric latest version such as N/A shows No updates
		// available! in dark gray. A numeric one that differs from the running version, say 1.3
		// against 1.2, shows the label's initial red Updating is advised!. An equal one shows the
		// gray message again. Versions are compared as strings, so 1.30 and 1.3 count as
		// different.
		if(!isNumeric(newVersion)){
			getLblUpdatingIsAdvised().setVisible(true);
			getLblUpdatingIsAdvised().setText("No updates available!");
			getLblUpdatingIsAdvised().setForeground(Color.DARK_GRAY);
		}else if(!currentVersion.equals(newVersion))
			getLblUpdatingIsAdvised().setVisible(true);
		else{
			getLblUpdatingIsAdvised().setVisible(true);
			getLblUpdatingIsAdvised().setText("No updates available!");
			getLblUpdatingIsAdvised().setForeground(Color.DARK_GRAY);
		}
	}
	
	/**
	 * Set the dynamic news
	 */
	public void setNews(String news) { getTxtNews().setText(news); }
	
	/**
	 * Gets the label for the update text
	 */
	public JLabel getLblUpdatingIsAdvised() { return lblUpdatingIsAdvised; }
	
	/**
	 * Gets the news box
	 */
	public JTextArea getTxtNews(){ return txtNews; }
	
	/**
	 * Gets the combo store for the players
	 */
	public JComboBox getCboPlayers(){ return cboPlayers; }
	
	/**
	 * Updates the list of players with a list of UnPlayers
	 */
	public void setPlayers(List<UnPlayer> list){
		
		try{
			// Clearing first keeps the list from growing on each refresh, and the first entry goes
			// back in ahead of the names.
			getCboPlayers().removeAllItems();
			getCboPlayers().addItem("Pick a player");
			// Each entry is the player's display name, the same text the selection listener
			// matches on.
			for(UnPlayer p : list)
				getCboPlayers().addItem(p.getServerPlayer().getDisplayName());
		}catch(Exception e){
			// A failure while reading the list is logged and leaves the combo with whatever
			// entries were added before it.
			parent.info("Player iterator is broken");
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets the label for the count of hunters of the selected player
	 */
	public JLabel getLblCurrentHunters(){ return lblCurrentHunters; }
	
	/**
	 * Gets the menu showing how many servers use this plugin
	 */
	public JMenu getLblMenu() { return lblMenu; }
	
	/**
	 * Sets the count of servers using this plugin
	 */
	public void setCurrent(String count) { getLblMenu().setText("Currently " + count + " servers are using this plugin"); }
	
	/**
	 * Gets the button for starting the night
	 */
	public JToggleButton getBtnToggle() { return btnToggle; }
	
	/**
	 * Gets the label for the status
	 */
	public JLabel getLblStatus() { return lblStatus; }
	
	
	/**
	 * Checkbox for rain
	 */
	public JCheckBox getChkRain() { return chkRain; }
	
	/**
	 * Checkbox for thunder
	 */
	public JCheckBox getChkThunder() { return chkThunder; }
	
	/**
	 * Checkbox for attacking others
	 */
	public JCheckBox getChkAttack() { return chkAttack; }
	
	/**
	 * Checkbox for confusion
	 */
	public JCheckBox getChkConfusion() { return chkConfusion; }
	
	/**
	 * Checkbox for blindness
	 */
	public JCheckBox getChkBlindness() { return chkBlindness; }
	
	/**
	 * Checkbox for permanent
	 */
	public JCheckBox getChkPermanent() { return chkPermanent; }
	
	/**
	 * Label that represents if the user is safe or not
	 */
	public JLabel getLblSafe() { return lblSafe; }
}
