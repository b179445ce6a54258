/*
 * Runs the menu part of the game as one Screen that switches between six views by the showScreen
 * code: front menu (1), about (2), help (3), name entry for a new high score (4), score board (5)
 * and an upload prompt (6). The canvas calls GameCycle, which turns key state changes into
 * keyPressed calls and steps the button animation, and drawScreen, which paints the background and
 * then the current view. The five-entry high score board lives in the record store as "name|score"
 * strings, is cached in the parallel scoreString and scoreValue arrays, and is kept sorted best
 * first. Starting the game stops the music, drops this screen's images and hands the canvas to a
 * new engine screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MenuScreen extends Screen {
	/**
	 * Code of the view drawScreen paints, 1 to 6; any other value draws only the background.
	 */
	private byte showScreen;
	/**
	 * Key state seen on the previous cycle, so a key acts once per change rather than on every
	 * cycle it is held.
	 */
	private byte oldKey;
	private Sprite menuText;
	private Sprite alphaSprite = null;
	private Sprite hScoreSprite;
	private Image backImage;
	private Sprite aboutScreenImg;
	private Image yourNImg;
	private Image yourSImg;
	private Image saveImg;
	private Image cancelImg;
	private Image rightImg;
	private Image leftImg;
	private Image centerImg;
	private Image roundImg;

	private int count = 0;
	private String scoreName;
	private String scoreText;

	/**
	 * Parallel arrays of the cached board, index 0 best; null until readScoreBoardFromRMS first
	 * runs.
	 */
	private int[] scoreValue = null;
	private String[] scoreString = null;
	/**
	 * Per menu row, the left and right x edges of its button before xpos is added; rows 1 to 4 are
	 * drawn, indexed by Store.upDownValue, and row 0 is never drawn.
	 */
	private int[][] btnX = new int[5][2];
	private boolean btnAnimate = false;
	/**
	 * True once the selected button has grown past 125 on the right; up and down keys are ignored
	 * until then, so a new move does not start in the middle of an animation.
	 */
	private boolean btnChe = true;
	/**
	 * Row selected before the last move, which btnMovementFunc shrinks back.
	 */
	private int beforeValue = 0;
	private long animTime = 0;

	/**
	 * Layout origin and row spacing of the front menu, set once by display width.
	 */
	private int xpos, ypos, gap;
	/**
	 * Maps a menu row, counted from 0, to its label frame in menuText.
	 */
	private int[] frameIdx;

		public MenuScreen(byte screen) {
		// A loop count of -1 makes the player repeat the background music without end.
		Store.midiPlayer = new PlayMid(Store.BG_MUSIC, (byte) -1, "midi",
				(byte) Store.volume);
		Store.midiPlayer.startSound();
		showScreen = screen;
		// Name entry is shown only when the finished game's score reaches the board, otherwise the
		// board is shown directly; scoreInTopList also loads the board that view 5 needs.
		if (screen == 4) {
			if (!scoreInTopList(Store.Score))
				showScreen = 5;
		}

		Store.engineScreen = null;
		Store.splashScreen = null;
		backImage = Store.createThumbnail(Store.getImage("menu.png"),
				Store.DisplayWidth);
		leftImg = Store.getImage("left.png");
		rightImg = Store.getImage("right.png");
		centerImg = Store.getImage("center.png");
		roundImg = Store.getImage("mround.png");
		menuText = new Sprite(Store.getImage("txt.png"), 60, 8);
		alphaSprite = new Sprite(Store.getImage("alpha.png"), 7, 9);
		hScoreSprite = new Sprite(Store.getImage("hscore.png"), 6, 7);
		// These images are drawn only by getName, which runs only when this constructor set view
		// 4.
		if (screen == 4) {
			yourNImg = Store.getImage("yname.png");
			yourSImg = Store.getImage("yscore.png");
			saveImg = Store.getImage("save.png");
			cancelImg = Store.getImage("cancel.png");
		}

		// Row 1 starts selected, so its button starts wide (36 to 125) and the other rows narrow
		// (75 to 83).
		Store.upDownValue = 1;

		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 2; j++) {
				if (i == Store.upDownValue) {
					btnX[i][0] = 36;
					btnX[i][1] = 125;
				} else {
					btnX[i][0] = 75;
					btnX[i][1] = 83;
				}
			}
		}

		System.out.println(Store.DisplayWidth+":"+Store.DisplayHeight);
		// Three layouts by width, under 176, under 240, and 240 or more; the same breaks recur in
		// the drawing methods.
		if(Store.DisplayWidth < 176) {
			xpos = -18;
			ypos = 34;
			gap =20;
		} else if(Store.DisplayWidth < 240) {
			xpos = 5;
			ypos = 42;
			gap =36;
		} else {
			xpos = 35;
			ypos = 82;
			gap = 36;
		}

			// Row j shows label frame frameIdx[j]; the select handling makes rows 0 to 3 start,
			// about, help and scores, and frame 1, used for the scores row, is also the score
			// board heading.
			frameIdx = new int[4];
	frameIdx[0] = 0;
	frameIdx[1] = 2;
	frameIdx[2] = 3;
	frameIdx[3] = 1;
	}


	public void drawScreen(Graphics g) 
	{
		count++;

		g.drawImage(backImage, 0, 0, 0);
		switch (showScreen) {
		case 1:
			FrontMenuDesign(g);
			break;
		case 2:
			aboutDesign(g);
			break;
		case 3:
			helpDesign(g);
			break;
		case 4:
			getName(g);
			break;
		case 5:
			displayScoreBoard(g);
			break;
		case 6:
			uploadDesign(g);
			break;
		default:
			break;
		}
	}

	public void GameCycle(long ticks) {
		// GetKeyState is read each cycle, but keyPressed runs only when it differs from the last
		// value, so holding a key acts once.
		if (GetKeyState() != oldKey) {
			keyPressed(GetKeyState());
			oldKey = GetKeyState();
		}
		// The volume indicator flag set by keys 7 and 9 is cleared 2000 ms after the last change.
		if (Store.soundRect) {
			if (System.currentTimeMillis() - Store.soundTime > 2000)
				Store.soundRect = false;
		}
		// btnAnimate stays set after the first move, so the edges are stepped every cycle;
		// btnMovementFunc stops each edge at its limit.
		if (btnAnimate)
			btnMovementFunc();
	}

	/**
	 * Draws four buttons from btnX, each a left cap, a right cap and centre tiles every 2 px
	 * between them. Example: expanded edges 31 and 127 give tiles at 31 through 115, 43 tiles,
	 * while the narrow 75 to 83 gives none since 75 is not below 73.
	 */
	private void FrontMenuDesign(Graphics g) {
		g.setColor(255, 255, 255);

		for (int j = 0; j < 4; j++) {
			if (Store.upDownValue == (j + 1)) {
				g.drawImage(leftImg, btnX[j+1][0]+xpos,
						ypos + gap * (Store.upDownValue-1), 0);
				g.drawImage(rightImg, btnX[j+1][1]+xpos-3,ypos
						+ gap * (Store.upDownValue-1), 0);

				for (int i = btnX[j+1][0]; i < (btnX[j+1][1]-10); i += 2) {
					g.drawImage(centerImg, i+xpos+7,
							ypos + gap * (Store.upDownValue-1), 0);
				}
				// The label appears only once the left edge has reached 40 or less, so it is not
				// drawn over a button still growing.
				if (btnX[j+1][0] <= 40) {
					menuText.setFrame(frameIdx[j]);
					menuText.setPosition(xpos+50, ypos+gap*(Store.upDownValue-1)+2);
					menuText.paint(g);
				}
			} else {
				g.drawImage(leftImg, btnX[j+1][0]+xpos,
						ypos + gap * j, 0);
				g.drawImage(rightImg, btnX[j+1][1]+xpos-3,
						ypos + gap * j, 0);
				// Unselected rows also get roundImg drawn over the left cap.
				g.drawImage(roundImg, btnX[j+1][0]+xpos,
						ypos + gap * j, 0);
				for (int i = btnX[j+1][0]; i < (btnX[j+1][1]-10); i += 2) {
					g.drawImage(centerImg, i+xpos+7, ypos
							+ gap * j, 0);
				}
			}
		}

		// Frame 4 is the soft key label at the bottom right of the menu.
		menuText.setFrame(4);
		menuText.setPosition(Store.DisplayWidth - 55, Store.DisplayHeight - 11);
		menuText.paint(g);
	}

	/**
	 * aboutScreenImg must have been created by the select handling before view 2 or 3 is set;
	 * frame 0 is the about page and frame 1 the help page.
	 */
	private void aboutDesign(Graphics g) {
		aboutScreenImg.setFrame(0);
		if(Store.DisplayWidth < 176) {
			aboutScreenImg.setPosition(8, 30);
		} else if(Store.DisplayWidth < 240) {
			aboutScreenImg.setPosition(0, 40);
		} else {
			aboutScreenImg.setPosition(0, 80);
		}
		aboutScreenImg.paint(g);
	}

	private void helpDesign(Graphics g) {
		aboutScreenImg.setFrame(1);
		if(Store.DisplayWidth < 176) {
			aboutScreenImg.setPosition(8, 30);
		} else if(Store.DisplayWidth < 240) {
			aboutScreenImg.setPosition(0, 40);
		} else {
			aboutScreenImg.setPosition(0, 80);
		}
		aboutScreenImg.paint(g);
	}

	/**
	 * YES sits at bottom left and NO at bottom right, matching the left and right soft keys that
	 * keyPressed checks in view 6.
	 */
	private void uploadDesign(Graphics g) {
		g.setColor(0);
		g.drawString("Upload score?", Store.DisplayWidth>>1, Store.DisplayHeight>>1,
				Graphics.HCENTER | Graphics.TOP);
		g.drawString("NO", Store.DisplayWidth, Store.DisplayHeight,
				Graphics.RIGHT | Graphics.BOTTOM);
		g.drawString("YES", 0, Store.DisplayHeight, Graphics.LEFT
				| Graphics.BOTTOM);

	}

	/**
	 * Each name character is matched against A to Z and drawn as that letter's alphaSprite frame,
	 * 10 px apart; any other character is not drawn but still takes its slot.
	 */
	private void getName(Graphics g) {
		int digit = 0;
		String values = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		if (scoreName != null) {
			for (int i = 0; i < scoreName.length(); i++) {
				for (int j = 0; j < 26; j++) {
					if (scoreName.substring(i, i + 1).compareTo(
							values.substring(j, j + 1)) == 0) {
						alphaSprite.setFrame(j);
						if(Store.DisplayWidth < 240) {
							alphaSprite.setPosition(50+i*10, 70);
						} else {
							alphaSprite.setPosition(90+i*10, 110);
						}
						alphaSprite.paint(g);
					}
				}
			}
		}

		if(Store.DisplayWidth < 240) {
			g.drawImage(yourNImg, 45, 50, 0);
			g.drawImage(yourSImg, 42, 130, 0);
			g.drawImage(saveImg, 12, 192, 0);
			g.drawImage(cancelImg, 138, 192, 0);
		} else {
			g.drawImage(yourNImg, 80, 80, 0);
			g.drawImage(yourSImg, 76, 160, 0);
			g.drawImage(saveImg, 33, 290, 0);
			g.drawImage(cancelImg, 190, 290, 0);
		}

		// The score is drawn one digit at a time with the digit as the hScoreSprite frame: 305
		// gives frames 3, 0 and 5 at 8 px steps.
		scoreText = Integer.toString(Store.Score);
		for (int k = 0; k < scoreText.length(); k++) {
			digit = Integer.parseInt(scoreText.substring(k, k + 1));
			hScoreSprite.setFrame(digit);
			if(Store.DisplayWidth < 240) {
				hScoreSprite.setPosition(80+k*8, 160);
			} else {
				hScoreSprite.setPosition(110+k*8, 190);
			}
			hScoreSprite.paint(g);
		}
	}

	public void GamePausedTime(long secs) {

	}

	public boolean canPause() {
		return false;
	}

	private void StoreDefaultScoreBoard() {
		// The record format is "name|score". An empty store is seeded with KAR scoring 4 down to 0,
		// best first as the board is kept.
		for (int i = 0; i < 5; i++)
			rmsRecord.WriteScore(i, "KAR|" + (4 - i));
	}

	/**
	 * Loads the board once per MenuScreen; later calls keep the cached arrays, which
	 * insertScoreToBoard keeps current.
	 */
	private void readScoreBoardFromRMS() {
		if (scoreValue != null)
			return;
		scoreValue = new int[5];
		scoreString = new String[5];
		for (int i = 0; i < scoreValue.length; i++) {
			String ch = rmsRecord.ReadScore(i);
			// Each record is split at its first '|': "KAR|4" gives name KAR and score 4.
			scoreString[i] = ch.substring(0, ch.indexOf("|"));
			scoreValue[i] = Integer.parseInt(ch.substring(ch.indexOf("|") + 1));
		}
	}

	/**
	 * Sorts the parallel arrays best first by exchange, swapping only on a strict less-than, and
	 * works on whatever length it is given, five or six here.
	 */
	private void arrangeScore() {
		for (int i = 0; i < scoreValue.length - 1; i++) {
			for (int j = i + 1; j < scoreValue.length; j++) {
				if (scoreValue[i] < scoreValue[j]) {
					int tempi = scoreValue[i];
					scoreValue[i] = scoreValue[j];
					scoreValue[j] = tempi;
					String temps = scoreString[i];
					scoreString[i] = scoreString[j];
					scoreString[j] = temps;
				}
			}
		}
	}

	/**
	 * Builds a six-entry board from the new entry and the five stored ones, sorts it, keeps the
	 * top five and writes every slot back. Example: board 4,3,2,1,0 and score 2 sort to
	 * 4,3,2,2,1,0 and the 0 drops off.
	 */
	private void insertScoreToBoard(String name, int score) {
		// Called so that an empty store is seeded and the board loaded; its result is not used
		// here.
		scoreInTopList(score);
		String[] names = new String[6];
		int[] scores = new int[6];

		// The new entry goes first, so the sort keeps it ahead of an equal score and a tie with the
		// fifth place stays on the board.
		for (int i = 0; i < scoreValue.length; i++) {
			names[i + 1] = scoreString[i];
			scores[i + 1] = scoreValue[i];
		}

		names[0] = name;
		scores[0] = score;

		// arrangeScore works on the fields, so the six-entry arrays are swapped in for the sort
		// and read back afterwards.
		scoreValue = scores;
		scoreString = names;

		arrangeScore();

		names = scoreString;
		scores = scoreValue;

		scoreValue = new int[5];
		scoreString = new String[5];

		for (int i = 0; i < scoreValue.length; i++) {
			scoreString[i] = names[i];
			scoreValue[i] = scores[i];
			rmsRecord.WriteScore(i, scoreString[i] + "|" + scoreValue[i]);
		}

	}

	/**
	 * Needs the board loaded by scoreInTopList or insertScoreToBoard before view 5 is set, since
	 * it reads scoreString and scoreValue directly.
	 */
	private void displayScoreBoard(Graphics g) 
	{
		String values = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		int digit = 0;
		int len = 0;
		menuText.setFrame(1);
		if(Store.DisplayWidth < 176) {
			menuText.setPosition(34, 24);
		} else if(Store.DisplayWidth < 240) {
			menuText.setPosition(57, 30);
		} else {
			menuText.setPosition(85, 37);
		}
		menuText.paint(g);

		// Frame 5 is the soft key label at the bottom right of the board.
		menuText.setFrame(5);
		menuText.setPosition(Store.DisplayWidth - 55, Store.DisplayHeight - 11);
		menuText.paint(g);
		for (int i = 0; i < scoreString.length; i++) {
			// A name of exactly four characters is drawn as its first three; other lengths are
			// drawn in full, letters A to Z only.
			if (scoreString[i].length() == 4) {
				len = 3;
			} else {
				len = scoreString[i].length();
			}
			for (int j = 0; j < len; j++) {
				String ch = scoreString[i].substring(j, j + 1);
				for (int k = 0; k < 26; k++) {
					if (ch.compareTo(values.substring(k, k + 1)) == 0) 
					{
						alphaSprite.setFrame(k);
						if(Store.DisplayWidth < 176) {
							alphaSprite.setPosition(20 + j * 8, 40 + i * 15);
						} else if(Store.DisplayWidth < 240) {
							alphaSprite.setPosition(40 + j * 8, 60 + i * 20);
						} else {
							alphaSprite.setPosition(62 + j * 8, 112 + i * 20);
						}
						alphaSprite.paint(g);
					}
				}
			}
		}

		// Scores go in a second column, one hScoreSprite frame per decimal digit.
		for (int i = 0; i < scoreValue.length; i++) {
			String valueText = Integer.toString(scoreValue[i]);
			for (int j = 0; j < valueText.length(); j++) {
				digit = Integer.parseInt(valueText.substring(j, j + 1));
				hScoreSprite.setFrame(digit);
				if(Store.DisplayWidth < 176) {
					hScoreSprite.setPosition(85 + j * 8, 40 + i * 15);
				} else if(Store.DisplayWidth < 240) {
					hScoreSprite.setPosition(130 + j * 8, 60 + i * 20);
				} else {
					hScoreSprite.setPosition(155 + j * 8, 112 + i * 20);
				}
				hScoreSprite.paint(g);
			}
		}
	}

	/**
	 * Seeds the store when it holds no records, then loads the board. A score equal to fifth place
	 * counts: with fifth place 0, a score of 0 returns true.
	 */
	private boolean scoreInTopList(int score) {
		if (rmsRecord.ScoreCount() < 1)
			StoreDefaultScoreBoard();
		readScoreBoardFromRMS();
		if (scoreValue[4] > score)
			return false;
		return true;
	}

	/**
	 * Each call moves the selected row's edges 4 px outward and the previous row's 4 px inward
	 * until each passes its limit. From the narrow 75 to 83, eleven calls give 31 to 127; the
	 * right edge then exceeds 125 and the next call sets btnChe.
	 */
	private void btnMovementFunc() {
		if(System.currentTimeMillis() - animTime > 0) {
			if (btnX[Store.upDownValue][1] <= 125) {
				btnX[Store.upDownValue][1] += 4;
				btnChe = false;
			} else {
				btnChe = true;
			}

			if (btnX[Store.upDownValue][0] >= 34)
				btnX[Store.upDownValue][0] -= 4;

			if (btnX[beforeValue][0] <= 70)
				btnX[beforeValue][0] += 4;

			if (btnX[beforeValue][1] >= 83)
				btnX[beforeValue][1] -= 4;

		}
	}

	/**
	 * Drops this screen's images and clears the volume indicator before the canvas switches to an
	 * engine screen; nothing may be drawn from this screen afterwards, since its sprites and
	 * images are null.
	 */
	private void refresh() {
		aboutScreenImg = null;
		hScoreSprite = null;
		alphaSprite = null;
		menuText = null;
		rightImg = null;
		cancelImg = null;
		saveImg = null;
		yourSImg = null;
		yourNImg = null;
		backImage = null;
		roundImg = null;
		centerImg = null;
		leftImg = null;

		Store.soundRect = false;
		System.gc();
	}

	// keyCode values are the screen's internal key states from GetKeyState()
	private void keyPressed(byte keyCode) {
		// Keys 7 and 9 change the volume, clamped to 0..10, on every screen except name entry.
		// There they are letter keys passed to inputName.
		if (keyCode == KeyConstant.KEY_NUM7 && showScreen != 4) {
			// soundTime starts the 2000 ms window after which GameCycle clears the indicator.
			Store.soundTime = System.currentTimeMillis();
			Store.soundRect = true;
				Store.volume--;
				if (Store.volume <= 0)
					Store.volume = 0;
				// Each press moves the volume one step; PlayMid scales the 0 to 10 value by 10 for
				// the player.
				Store.midiPlayer.setVolume((byte) Store.volume);

		} else if (keyCode == KeyConstant.KEY_NUM9 && showScreen != 4) {
			Store.soundTime = System.currentTimeMillis();
			Store.soundRect = true;
				Store.volume++;
				if (Store.volume >= 10)
					Store.volume = 10;
				Store.midiPlayer.setVolume((byte) Store.volume);
		} else if (showScreen == 1) {
			if (keyCode == KeyConstant.KEY_DOWN || keyCode == KeyConstant.KEY_NUM2) {
				// A move is taken only after the last animation finished; down wraps from row 4 to
				// row 1.
				if (btnChe) {
					beforeValue = Store.upDownValue;
					Store.upDownValue++;
					if (Store.upDownValue > 4)
						Store.upDownValue = 1;
					btnAnimate = true;
				}
			} else if (keyCode == KeyConstant.KEY_UP || keyCode == KeyConstant.KEY_NUM8) {
				if (btnChe) {
					beforeValue = Store.upDownValue;
					// Up wraps from row 1 to row 4.
					if (Store.upDownValue != 0)
						Store.upDownValue--;
					if (Store.upDownValue <= 0)
						Store.upDownValue = 4;
					if (Store.upDownValue == 1)
						beforeValue = 2;
					btnAnimate = true;
				}
			} else if (keyCode == KeyConstant.KEY_SELECT || keyCode == KeyConstant.KEY_NUM5) 
			{
				// Row 1 starts a game: images are dropped and the music player stopped and
				// released before the engine screen takes the canvas; under 240 px wide the new
				// screen is not kept in Store.engineScreen.
				if (Store.upDownValue == 1) {
					refresh();
					Store.midiPlayer.stopSound();
					Store.midiPlayer.freeMemory();
					Store.midiPlayer = null;
					System.gc();
					Store.downimage = true;
					if(Store.DisplayWidth < 240) {
						Store.gameCanvas
						.SetScreen(new EngineScreenZ(0));
					} else {
						Store.engineScreen = new EngineScreenZ(0);
						Store.gameCanvas
							.SetScreen(Store.engineScreen);
					}
					Store.Score = 0;
					count = 0;
				} else if (Store.upDownValue == 4) {
					// The call is made to load the board that view 5 draws; its result is not
					// used.
					scoreInTopList(2);
					showScreen = 5;
				} else if (Store.upDownValue == 3) {
					// About and help share one sprite sheet per width, with frames 111x88, 176x104
					// or 240x160; it must exist before the view is set because aboutDesign and
					// helpDesign paint it.
					if(Store.DisplayWidth < 176) {
						aboutScreenImg = new Sprite(Store.getImage("128/abouthelp.png"),111, 88);
					} else if(Store.DisplayWidth < 240) {
						aboutScreenImg = new Sprite(Store.getImage("176/abouthelp.png"),176, 104);
					} else {
						aboutScreenImg = new Sprite(Store.getImage("abouthelp.png"),240, 160);
					}
					showScreen = 3;
				} else if (Store.upDownValue == 2) {
					if(Store.DisplayWidth < 176) {
						aboutScreenImg = new Sprite(Store.getImage("128/abouthelp.png"),111, 88);
					} else if(Store.DisplayWidth < 240) {
						aboutScreenImg = new Sprite(Store.getImage("176/abouthelp.png"),176, 104);
					} else {
						aboutScreenImg = new Sprite(Store.getImage("abouthelp.png"),240, 160);
					}
					showScreen = 2;
				}
			} else if (keyCode == KeyConstant.KEY_RIGHT_SOFTKEY) {
				refresh();
				Store.downimage = true;
				Store.engineScreen = new EngineScreenZ(0);
				Store.gameCanvas.SetScreen(Store.engineScreen);
				Store.midiPlayer.stopSound();
				Store.midiPlayer.freeMemory();
				Store.midiPlayer = null;
				Store.Score = 0;
				count = 0;
				Store.gameExit = true;
			}
		} else if (showScreen == 3 || showScreen == 2) {
			if (keyCode == KeyConstant.KEY_RIGHT_SOFTKEY) {
				// Returning to the menu drops the sprite sheet; it is rebuilt on the next select.
				showScreen = 1;				
				aboutScreenImg = null;
				System.gc();				
			}
		} else if (showScreen == 4) {
			if (keyCode == KeyConstant.KEY_CLEAR || keyCode == KeyConstant.KEY_LEFT
					|| keyCode == KeyConstant.KEY_NUM0 || keyCode == KeyConstant.KEY_NUM1
					|| keyCode == KeyConstant.KEY_NUM2 || keyCode == KeyConstant.KEY_NUM3
					|| keyCode == KeyConstant.KEY_NUM4 || keyCode == KeyConstant.KEY_NUM5
					|| keyCode == KeyConstant.KEY_NUM6 || keyCode == KeyConstant.KEY_NUM7
					|| keyCode == KeyConstant.KEY_NUM8 || keyCode == KeyConstant.KEY_NUM9) {
				// Keys go to Store.inputName; the drawn name follows its string only while under 8
				// characters, but saving reads GetString directly.
				Store.inputName.passKeys(keyCode);
				if (Store.inputName.GetString().length() < 8)
					scoreName = Store.inputName.GetString();
			} else if (keyCode == KeyConstant.KEY_LEFT_SOFTKEY) {
				// Saving inserts and writes the board, then shows it; the right soft key leaves
				// without saving.
				insertScoreToBoard(Store.inputName.GetString(), Store.Score);
				showScreen = 5;
			} else if (keyCode == KeyConstant.KEY_RIGHT_SOFTKEY)
				showScreen = 1;
		} else if (showScreen == 5) {
			if (keyCode == KeyConstant.KEY_RIGHT_SOFTKEY)
				showScreen = 1;
		} else if (showScreen == 6) {
			if (keyCode == KeyConstant.KEY_LEFT_SOFTKEY) {
				// Both answers store the score under KAR; only the left soft key also uploads it.
				insertScoreToBoard("KAR", Store.Score);
				new ThumbDoctor().uploadScore(
						Store.HighScorePath, Store.Score);
				showScreen = 1;
			}
			if (keyCode == KeyConstant.KEY_RIGHT_SOFTKEY) {
				insertScoreToBoard("KAR", Store.Score);
				showScreen = 1;
			}
		}
	}
}
