package unnamed;

public class GameScreen {
	Game engine;
	String[] labels;
	int levelTier;
	int queuedScoreBonus;
	int bestTierIndex;
	boolean actionPending;
	boolean advancedMode;
	boolean escapeAllowed;
	short overlayX = -1;
	short overlayY = -1;
	Match current;
	public static App app;
	GameImage layerA;
	GameImage gameImage;
	byte[] frames;
	byte[] imageMask;
	byte frameIndex;
	byte direction;
	byte mode;
	int frameCount;
	BodyView body;
	Renderer renderer;
	byte[] pendingData;
	ListView leftPanel;
	ListView listView;
	Point anchorPosition;
	int animFrame;
	int state;
	int lastState;
	int pendingState;
	Config config;
	int animTimer;
	boolean hatTrickMode;
	boolean firstFrame;
	boolean sceneReset;
	public static boolean paused;

	void enterState(int i) {
		if (paused || i == -1) {
			return;
		} else {
			byte[] sfxA = null;
			String alert = null;
			int chA = -1;
			int chB = -1;
			boolean bool = true;

			lastState = state;
			state = i;
			Game.titleBar.getStyle(Game.style);
			Game.style.color = -16777216;
			Game.titleBar.setStyle(Game.style);

			Game.statusBar.setBounds(0, Game.screenHeight - Game.statusBarHeight(), Game.screenWidth, Game.statusBarHeight());
			Game.statusBar.setVisible(true);
			Game.keys.reset();
			overlayX = -1;
			overlayY = -1;
			setPaused(false);

			switch (i) {
				case 0: {
					prepareTurnState();
					GameCanvas.loadState = -1;
					if (pendingState == -1) {
						GameCanvas.loadState = 6;
						if (app.dataStore.hasFlag(2048)) {
							if (app.dataStore.primaryKey == Game.localPlayer) {
								mode = 4;
							} else {
								mode = 0;
							}
							frameCount = 0;
							GameCanvas.loadState = 6;
							switchTo(null, 9);
						} else {
							switchTo(null, 1);
						}
					}
					firstFrame = true;
					break;
				}
				case 1: {
					layerA.destroy();
					gameImage.destroy();
					resetBoard();
					actionPending = false;
					if (!app.dataStore.frozen) {
						if (app.dataStore.completed == 0 && app.dataStore.streakCount == 0 && app.dataStore.totalScore == 0) {
							if (!app.dataStore.hasFlag(2048)) {
								Game.selectedItem = -1;
								Game.selectedTarget = -1;
								current.firstPick = -1;
								current.secondPick = -1;
								current.firstTarget = -1;
								current.secondTarget = -1;
								current.hintPick = -1;
								current.hintTarget = -1;
								current.lastPick = -1;
								current.lastTarget = -1;
							}
							current.prepareTurn(app.dataStore.primaryKey, app.dataStore.secondaryKey);
							actionPending = true;
						} else if (app.dataStore.hasFlag(2048)) {
							current.prepareTurn(app.dataStore.secondaryKey, app.dataStore.primaryKey);
							initLevels();
							app.pendingMenu = -1;
							actionPending = true;
						} else if (app.dataStore.hasFlag(1024)) {
							advanceStage();
							checkGoal();
							app.pendingMenu = -1;
						}
					}
					Game.resetPanel(Game.titleBar);
					Game.resetPanel(Game.textBox);
					escapeAllowed = true;
					advancedMode = false;
					current.moved = false;
					initScreen();
					sceneReset = true;
					renderer.reset();
					config.reset();
					app.reset();
					app.target.setPhase(app.player.getPhase());
					Options.tickRate = 8;
					app.resetTeams();
					app.resetUnits();
					body.reset();
					body.resize(app.canvas.getWidth(), app.canvas.getHeight(), 1, 1);
					if (app.getState() == 0) {
						app.target.setSide(-1);
					}
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, false);
					app.setLayerActive(1, true);
					app.dataStore.sendEvent(5);
					config.setLimits(50, 45, 0, 8192);
					clearSprite();
					if (app.dataStore.locked) {
						prepareTurnState();
						clearSprite();
						setSprite(app.dataStore.getFlagLabel(32768));
					}
					if (actionPending) {
						prepareTurnState();
						clearSprite();
						setSprite(serialize());
					}
					bool = false;
					// status line "<name> TO <name>"
					if (app.dataStore.primaryKey == Game.localPlayer) {
						sfxA = new byte[Game.roster.teams[1].players[current.board.altEntries[current.board.altMark].rosterIndex].name.length + Game.roster.teams[0].players[current.board.entries[current.board.leftMark].rosterIndex].name.length + 4];
						Game.blank(sfxA);
						int pos = 0;
						engine.copyInto(sfxA, Game.roster.teams[1].players[current.board.altEntries[current.board.altMark].rosterIndex].name, pos);
						pos += Game.roster.teams[1].players[current.board.altEntries[current.board.altMark].rosterIndex].name.length;
						sfxA[pos++] = (byte) ' ';
						sfxA[pos++] = (byte) 'T';
						sfxA[pos++] = (byte) 'O';
						sfxA[pos++] = (byte) ' ';
						engine.copyInto(sfxA, Game.roster.teams[0].players[current.board.entries[current.board.leftMark].rosterIndex].name, pos);
					} else {
						sfxA = new byte[Game.roster.teams[0].players[current.board.altEntries[current.board.altMark].rosterIndex].name.length + Game.roster.teams[1].players[current.board.entries[current.board.leftMark].rosterIndex].name.length + 4];
						Game.blank(sfxA);
						int pos = 0;
						engine.copyInto(sfxA, Game.roster.teams[0].players[current.board.altEntries[current.board.altMark].rosterIndex].name, pos);
						pos += Game.roster.teams[0].players[current.board.altEntries[current.board.altMark].rosterIndex].name.length;
						sfxA[pos++] = (byte) ' ';
						sfxA[pos++] = (byte) 'T';
						sfxA[pos++] = (byte) 'O';
						sfxA[pos++] = (byte) ' ';
						engine.copyInto(sfxA, Game.roster.teams[1].players[current.board.entries[current.board.leftMark].rosterIndex].name, pos);
					}
					app.dataStore.frozen = false;
					break;
				}
				case 2: {
					Rect srcRect;
					Point point = app.target.getPosition();
					initScreen();
					Point rPos = new Point();
					Point tPos = new Point();
					srcRect = app.player.sprite.getFrameRect(app.player.getAnimation(), 0);
					rPos.set(App.startPosition.x, App.startPosition.y + srcRect.height);
					tPos.set(point.x, point.y);
					app.overlay.sprite.getFrameRect(0, 0);
					SceneState dstRect = app.createState(point, app.player.getType());
					app.scene.setState(dstRect);
					renderer.prepare(animFrame, listView.getCurrentFrame(2));
					renderer.start(rPos, tPos, config, dstRect, App.layout.goalLine.y - app.pitch.offset.y);
					renderer.trail.setVisible(true);
					renderer.trail.setActive(true);
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, false);
					app.setLayerActive(1, true);
					break;
				}
				case 3: {
					listView.setFrame(1, 0, anchorPosition.x, anchorPosition.y);
					animTimer = 20480;
					if (app.getState() == 0) {
						config.angle = Game.random(0, 4);
					}
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, false);
					app.setLayerActive(1, true);
					break;
				}
				case 4: {
					config.angle = Config.angleFor(animFrame, app.player.getType());
					listView.setFrame(2, 0, anchorPosition.x, anchorPosition.y);
					animTimer = 20480;
					if (app.getState() == 0) {
						int panel = 0;
						panel = Game.random(0, listView.getFrameCount(2));
						if (panel >= 14) {
							panel -= (Game.nextRandom(79) % 4);
							switch (Game.nextRandom(79) % 4) {
								case 0: {
									panel -= 4;
									break;
								}
								case 1: {
									panel -= 6;
									break;
								}
								case 2: {
									panel -= 2;
									break;
								}
							}
						}
						config.power = panel;
					}
					renderer.attach(renderer.shadow);
					renderer.shadow.setVisible(true);
					renderer.shadow.setActive(true);
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, false);
					app.setLayerActive(1, true);
					break;
				}
				case 5: {
					config.angle = Config.angleFor(animFrame, app.player.getType());
					config.power = Config.powerFor(listView.getCurrentFrame(2), app.player.getType());
					config.height = Config.heightFor(app.target.getDistance(), app.target.getPosition().y, app.player.getType());
					config.spin = Config.spinFor(config.height);
					config.setEnabled(true);
					app.applyConfig(config);
					app.launch();
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, false);
					app.setLayerActive(1, true);
					break;
				}
				case 6: {
					clearSprite();
					escapeAllowed = true;
					hatTrickMode = false;
					current.moved = false;
					renderer.reset();
					Game.titleBar.getStyle(Game.style);
					Game.style.color = -16777216;
					Game.titleBar.setStyle(Game.style);
					app.dataStore.sendEvent(0);
					if (listView.getCurrentFrame(2) > 13) {
						Point pos = new Point();
						pos.copy(app.player.getPosition());
						app.dataStore.pinned = true;
						app.dataStore.pending = true;
						pos.y -= (3 * (listView.getCurrentFrame(2) - 13));
						app.player.setAnimation((byte) 1, app.player.getAnimation(), pos);
					} else {
						app.player.setAnimation((byte) 1, app.player.getAnimation(), App.startPosition);
					}
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, true);
					app.setLayerActive(1, true);
					break;
				}
				case 7: {
					handleInput();
					if (app.dataStore.hasFlag(256)) {
						setPage(0);
						if (MidiPlayer.muted) {
							engine.sound.play((byte) 1);
						}
						chA = 27 + Game.random(0, 2);
					} else if (app.dataStore.hasFlag(512)) {
						setPage(1);
						if (MidiPlayer.muted) {
							engine.sound.play((byte) 1);
						}
						chA = 24 + Game.random(0, 2);
					} else if (app.dataStore.hasFlag(4)) {
						setPage(2);
						if (MidiPlayer.muted) {
							engine.sound.play((byte) 1);
						}
					} else if (app.dataStore.hasFlag(8)) {
						setPage(3);
						if (MidiPlayer.muted) {
							engine.sound.play((byte) 1);
						}
					} else {
						enterState(10);
					}
					break;
				}
				case 8: {
					app.setFinished(true);
					if (app.dataStore.hasFlag(4096)) {
						if (engine.matchType == 1) {
							int result = -1;
							if (app.dataStore.hasResult((short) 4)) {
								result = 0;
							} else if (app.dataStore.hasResult((short) 1)) {
								result = 1;
							} else {
								result = 2;
							}
							Game.stats.recordResult(Game.localPlayer, Game.remotePlayer, result);
						}
						hold(false);
						clearSprite();
						setSprite(app.dataStore.getFlagLabel(8192));
						if (app.dataStore.hasFlag(8192)) {
							chA = 36 + Game.random(0, 2);
						}
					} else if (app.dataStore.hasFlag(1024) || app.dataStore.hasFlag(2048)) {
						hold(false);
						clearSprite();
						setSprite(app.dataStore.getFlagLabel(8192));
						if (app.dataStore.hasFlag(2048)) {
							chA = 42;
						} else if (app.dataStore.hasFlag(8192)) {
							chA = 36 + Game.random(0, 2);
						}
					} else {
						enterState(0);
					}
					if (!app.dataStore.hasFlag(4096) && pendingData != null) {
						if (pendingData.length == 0) {
							enterState(0);
						}
					}
					break;
				}
				case 9: {
					overlayX = -1;
					overlayY = 7;
					if (!engine.skipIntro) {
						if (app.dataStore.hasFlag(2048)) {
							if (mode == 4 || mode == 0) {
								app.setHudVisible(false);
								app.setMenuVisible(false);
							}
						}
					}
					resetBoard();
					gameImage = Game.loadImage(gameImage, 32768);
					Game.statusBar.reset();
					app.pitch.reset();
					if (mode == 4 || mode == 5 || mode == 6 || mode == 7) {
					} else {
						app.pitch.origin.copy(app.pitch.offset);
						app.pitch.viewOrigin.copy(app.pitch.offset);
						app.pitch.sprite.setFrame(0, app.pitch.sprite.getFrameCount(0), app.pitch.spawn.x + app.pitch.offset.x, app.pitch.spawn.y + app.pitch.offset.y);
					}
					app.goal.reset();
					if (mode == 4 || mode == 5 || mode == 6 || mode == 7) {
					} else {
						app.goal.leftPost.place(0, 0, app.goal.leftAnchor.x + app.pitch.offset.x, app.goal.leftAnchor.y + app.pitch.offset.y, (byte) 8);
						app.goal.rightPost.place(1, 0, app.goal.rightAnchor.x + app.pitch.offset.x, app.goal.rightAnchor.y + app.pitch.offset.y, (byte) 8);
					}
					app.resetTeam(2);
					app.resetTeam(1);
					App.startPosition.copy(app.players[0].position);
					app.player.place((byte) 0, (byte) 0, App.startPosition, (byte) 0, (byte) 2);
					app.target.reset();
					app.target.setPhase(2);
					App.cameraTarget.set(app.goal.leftAnchor.x + (app.goal.bounds.width >> 2), 60);
					Game.setFont(Game.titleBar, Board.labelFont, -1);
					animTimer = 0;
					direction = -1;
					frameIndex = 0;
					frames = null;
					imageMask = null;
					Rect srcRect = new Rect();
					srcRect.setBounds(gameImage.getWidth() / 10 * 3 + 5, 0, 0, gameImage.getHeight() * 3);
					srcRect.y = (Game.screenHeight - Game.statusBarHeight() - srcRect.height + 3);
					srcRect.width = Game.screenWidth - srcRect.x;
					Game.textBox.frame.getStyle(Game.style);
					Game.style.font = Board.labelFont;
					Game.style.color = -1;
					Game.style.shadowColor = 0;
					Game.style.anchor = 2;
					Game.style.bounds.copy(srcRect);
					Game.textBox.frame.setStyle(Game.style);
					Game.textBox.getTextStyle(Game.textStyle);
					Game.textStyle.flags = 136;
					Game.textStyle.lineGap = 6;
					Game.textStyle.textColor = -1;
					Game.textStyle.outlineColor = 0;
					Game.textStyle.scrollable = false;
					Game.textStyle.wrapped = false;
					Game.textBox.setTextStyle(Game.textStyle);
					frameCount = 0;
					byte[] data = null;
					byte[] seq = null;
					switch (mode) {
						case 0: {
							data = labels[110].getBytes();
							seq = new byte[4];
							seq[1] = 11;
							seq[3] = 10;
							frames = seq;
							break;
						}
						case 1:
						case 2:
						case 3: {
							initScreen();
							renderer.reset();
							config.reset();
							app.target.setPhase(2);
							Point rPos = new Point();
							Point tPos = new Point();
							Point cPos = new Point();
							if (mode == 1) {
								int cx = app.target.zone.x + ((app.target.zone.width * (47)) / (100));
								int cy = app.target.zone.y + ((app.target.zone.height * (27)) / (100));
								cPos.set(cx + app.pitch.origin.x, cy + app.pitch.origin.y);
								config.angle = 4;
								config.power = 6;
							} else if (mode == 2) {
								int cx = app.target.zone.x + ((app.target.zone.width * (48)) / (100));
								int cy = app.target.zone.y + ((app.target.zone.height * (34)) / (100));
								cPos.set(cx + app.pitch.origin.x, cy + app.pitch.origin.y);
								config.angle = 4;
								config.power = 6;
							} else {
								int cx = app.target.zone.x + ((app.target.zone.width * (42)) / (100));
								int cy = app.target.zone.y + ((app.target.zone.height * (34)) / (100));
								cPos.set(cx + app.pitch.origin.x, cy + app.pitch.origin.y);
								config.angle = 0;
								config.power = 6;
							}
							app.target.center.copy(cPos);
							srcRect = app.target.sprite.getFrameRect(1, 0);
							app.target.sprite.setFrame(1, 0, app.target.center.x - (srcRect.width >> 1), app.target.center.y - (srcRect.height >> 1));
							srcRect = app.player.sprite.getFrameRect(app.player.getAnimation(), 0);
							rPos.set(App.startPosition.x + app.pitch.offset.x, App.startPosition.y + app.pitch.offset.y + srcRect.height);
							tPos.set(cPos.x, cPos.y);
							SceneState dstRect = app.createState(cPos, app.player.getType());
							app.scene.setState(dstRect);
							animFrame = 0;
							renderer.prepare(animFrame, listView.getCurrentFrame(2));
							renderer.start(rPos, tPos, config, dstRect, App.layout.goalLine.y);
							renderer.trail.setVisible(true);
							renderer.trail.setActive(true);
							data = labels[112].getBytes();
							if (mode == 1) {
								seq = new byte[24];
								seq[6] = 6;
								seq[8] = 11;
								seq[9] = 3;
								seq[11] = 11;
								seq[12] = 11;
								seq[13] = 9;
								seq[15] = 1;
								seq[17] = 10;
								seq[18] = 10;
								seq[19] = 5;
								seq[21] = 11;
								seq[22] = 11;
								seq[23] = 4;
								frames = seq;
							} else if (mode == 2) {
								seq = new byte[4];
								seq[1] = 10;
								seq[2] = 10;
								seq[3] = 8;
								frames = seq;
							} else {
								seq = new byte[5];
								seq[1] = 11;
								seq[2] = 11;
								seq[3] = 2;
								frames = seq;
							}
							break;
						}
						case 4: {
							app.target.setPhase(2);
							data = labels[113].getBytes();
							seq = new byte[14];
							seq[0] = -1;
							seq[1] = -1;
							seq[2] = (byte) 1;
							seq[3] = (byte) 1;
							seq[4] = (byte) 2;
							seq[5] = (byte) 2;
							seq[6] = (byte) 5;
							seq[7] = (byte) 5;
							seq[8] = (byte) 5;
							seq[9] = (byte) 6;
							seq[10] = (byte) 6;
							seq[11] = (byte) 8;
							seq[12] = (byte) 8;
							seq[13] = (byte) 8;
							frames = seq;
							break;
						}
						case 5: {
							initScreen();
							renderer.reset();
							config.reset();
							app.target.setPhase(2);
							Point rPos = new Point();
							Point tPos = new Point();
							Point cPos = app.target.getPosition();
							srcRect = app.player.sprite.getFrameRect(app.player.getAnimation(), 0);
							rPos.set(App.startPosition.x, App.startPosition.y + srcRect.height);
							tPos.set(cPos.x, cPos.y);
							SceneState dstRect = app.createState(cPos, (byte) 0);
							app.scene.setState(dstRect);
							renderer.prepare(animFrame, listView.getCurrentFrame(2));
							renderer.start(rPos, tPos, config, dstRect, App.layout.goalLine.y - app.pitch.offset.y);
							renderer.trail.setVisible(true);
							renderer.trail.setActive(true);
							animFrame = 0;
							listView.setFrame(1, 0, anchorPosition.x, anchorPosition.y);
							data = labels[114].getBytes();
							seq = new byte[2];
							seq[0] = -1;
							seq[1] = 8;
							frames = seq;
							break;
						}
						case 6: {
							listView.setFrame(2, 0, anchorPosition.x, anchorPosition.y);
							renderer.attach(renderer.shadow);
							renderer.shadow.setVisible(true);
							renderer.shadow.setActive(true);
							data = labels[115].getBytes();
							seq = new byte[2];
							seq[0] = -1;
							seq[1] = 8;
							frames = seq;
							break;
						}
						case 7: {
							renderer.attach(renderer.shadow);
							renderer.shadow.setAnimation(-1, 0, 0);
							seq = new byte[2];
							seq[0] = -1;
							seq[1] = 8;
							frames = seq;
							break;
						}
					}
					if (data != null) {
						Game.textBox.setText(data, null);
					}
					Point pos2 = new Point();
					pos2.copy(App.cameraTarget);
					pos2.subtract(app.pitch.offset);
					app.overlay.show((byte) 0, pos2, pos2, (byte) 0, (byte) 0, (byte) 0);
					Game.keys.reset();
					break;
				}
				case 10: {
					leftPanel.clearSelection();
					overlayX = -1;
					overlayY = -1;
					levelTier = -1;
					queuedScoreBonus = -1;
					bestTierIndex = -1;
					if (app.dataStore.hasFlag(2048) || app.dataStore.hasFlag(4096)) {
						updateMatchResult();
					}
					if (app.dataStore.hasFlag(64)) {
						chA = 15 + Game.random(0, 2);
					} else if (app.dataStore.hasFlag(128)) {
						chA = 18 + Game.random(0, 2);
					}
					int multiple = 0;
					// score milestones come in steps of 50
					for (int s = 11; s > 0; s--) {
						multiple = s * 50;
						if (current.board.previousTotal < multiple && current.board.totalScore >= multiple) {
							levelTier = s;
							alert = Game.texts[49] + " " + current.board.totalScore + ".";
						}
						if (current.lastCell != -1 && current.board.entries[current.lastCell].previousScore < multiple && current.board.entries[current.lastCell].score >= multiple) {
							if (levelTier == -1) {
								levelTier = s;
								if (current.board.entries[current.lastCell].previousScore <= 50) {
									chA = 39 + Game.random(0, 1);
								} else if (current.board.entries[current.lastCell].previousScore <= 100) {
									chA = 41;
								}
							} else {
								queuedScoreBonus = s;
								if (current.board.entries[current.lastCell].previousScore <= 50) {
									chB = 39 + Game.random(0, 1);
								} else if (current.board.entries[current.lastCell].previousScore <= 100) {
									chB = 41;
								}
							}
							bestTierIndex = current.lastCell;
						}
					}
					if (app.dataStore.hasFlag(16384)) {
						if (levelTier == -1) {
							levelTier = 0;
							chA = 50;
						} else {
							queuedScoreBonus = 0;
							chB = 50;
						}
					}
					if (levelTier > 11) {
						levelTier = -1;
						bestTierIndex = -1;
						chA = -1;
						chB = -1;
					}
					if (levelTier != -1) {
						onEvent(levelTier);
					} else if (app.dataStore.hasMatch()) {
						setOption(21, true);
					} else {
						enterState(8);
					}
					break;
				}
			}
			Game.keys.reset();
			if (alert != null && alert.length() > 0) {
				Game.statusBar.reset();
				Game.statusBar.show(alert, bool);
				return;
			} else if (sfxA != null && sfxA.length > 0) {
				Game.statusBar.reset();
				Game.statusBar.show(sfxA, bool);
				return;
			} else if (chA != -1) {
				Game.statusBar.reset();
				Game.statusBar.show(Game.texts[chA], bool);
			}
			if (chB != -1) {
				Game.statusBar.append(Game.texts[chB]);
			}
			return;
		}
	}
}
