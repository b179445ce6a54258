/*
 * Runs one pinball table screen with side attractions: tennis, cricket, a barbecue, a boat, a
 * swimming pool and a sun. drawScreen paints everything each frame, and GameCycle reads keys and
 * moves play forward. Before launch, the plunger code moves pixel coordinates x and y through
 * pull, release and a ramp (curveFunc). Once gameStart is set, game() steps the Ball and the two
 * Flippers in fixed point, and pixel-range tests in kickFunc, leftCurveFunc and rightCurveFunc
 * change ball.velocity and add to Store.Score. The shared x and y are copied from ball.ballX/ballY
 * at the end of each play cycle. Losing the ball (y >= 208) calls refresh, and gameLoading with
 * advertisementFunc shows a timed loading screen before the next level or the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class EngineScreenZ extends Screen {

	private Image backImg, bowlerImg, swimingImg, shootImg, shootMaskImg, gameOverImg;

	/**
	 * Fixed-point scale. ONE is 1 << 16 = 65536, so MAX = 16 * 65536 - 1 = 1048575, and the
	 * constructor and refresh put the ball at MAX / 2 = 524287.
	 */
	private static final int SHIFT = 16;
	private static final int ONE = (1 << SHIFT);
	public static final int MAX = 16 * ONE - 1;
	/**
	 * advanceGame sets the launch velocity only while gameState is GAME_SERVE and then switches to
	 * GAME_PLAY. The state returns to GAME_SERVE only in the constructor and in refresh, so each
	 * ball is served once.
	 */
	private static final byte GAME_SERVE = 2;
	private static final byte GAME_PLAY = 3;
	/**
	 * Collision kinds picked inside the game() loop for the earliest hit of a step piece. NONE
	 * means nothing was hit and the whole remaining step is committed.
	 */
	private static final byte NONE = 0;
	private static final byte BALL = 1;
	private static final byte WALL = 2;
	private static final byte FLIPPER = 3;
	private static final byte FLIPPER2 = 4;
	/**
	 * Axis of a WALL bounce. LEFT_RIGHT negates the x velocity and TOP_BOTTOM negates y.
	 */
	private static final byte LEFT_RIGHT = 0;
	private static final byte TOP_BOTTOM = 1;
	private static final byte PLAYER = 0;
	private static final byte COMPUTER = 1;
	private Ball ball;
	/**
	 * initGame initialises probe, and initProbe copies the ball's position and velocity into it
	 * after some hinge and flipper hits.
	 */
	private Ball probe;
	/**
	 * Index 0 is the left flipper with its hinge at x 349525, and index 1 is the flipped one at x
	 * 650000. refresh replaces both objects.
	 */
	private Flipper[] flipper = new Flipper[2];

	/**
	 * Last key state seen. GameCycle calls keyPressed only when the state changes, so a held key
	 * swings a flipper once.
	 */
	private byte oldKey;
    /**
     * Millisecond timestamps from System.currentTimeMillis. Each one gates a flag or an animation
     * step, for example kickTime every 200 ms and waitCurveTime for the 1000 ms frictionChe
     * window.
     */
    private long sunHideTime = 0, topCurveTime = 0, kickTime = 0, batTime = 0,
    waitCurveTime=0;
    /**
     * Start of the current loading-countdown step. advertisementFunc takes one count off
     * Store.lodingCount every divide * 100 ms from this time.
     */
    public long advertiseTime = 0;
	private long swimTime = 0, swimFrameTime = 0, topTime2 = 0,bbqTime=0, boatFrameTime = 0, boatTime = 0;
	private long startSpeedTime = 0, rightBotTime = 0;
	private Sprite leftGlowSprite, rightGlowSprite, ballSprite,pauseSprite,menuText;
	private Sprite kickSprite, whiteScoreSprite, LiteSprite, sunblastSprite, sunFireSprite,
			tennisSprite;
	private Sprite swimGlowSprite, tennisPlayerSprite, cricketSprite, batsmanSprite, bbqSprite,
			boatSprite, boatSpriteT;
	private Sprite scoreSprite;
					
	/**
	 * Activity flags are set when kickFunc finds the ball in a zone, and each activity's own
	 * method or refresh clears them. bbqChe keeps the barbecue lit for 3000 ms. boatScoreChe and
	 * swimScoreChe block a second score until their popup ends. leftWalk and rightWalk, once set,
	 * switch off the curve zones and the flipper collisions until refresh.
	 */
	private boolean playTennis = false, tenPlayerHit = false, playCricket = false, batChe = false,
		bowling = false, Side = false, topCurve2 = false, rightWalk = false,
			bbqChe = false,boatChe=false,  playBoating = false, boatMove = false, boatScoreChe = false;
	private boolean playSwiming = false, swimChe = false, leftWalk = false, rightBot = false,
			sunChe = false, sunHideChe = false;
	/**
	 * topCurve and topCurve2 hold off repeat curve hits for 250 ms and 200 ms, after which
	 * GameCycle clears them. downKey is true while the plunger is being pulled, shoot arms the
	 * launch, and curveChe hands the ball to the ramp.
	 */
	private boolean topCurve = false, downKey = false, gameStart = false, shoot = false,curveChe=false;

	/**
	 * frictionChe stays true for 1000 ms after a flipper hit. While it is set, game() uses lessH
	 * 800, skips ball.addFriction, and drops the x limits on flipper hits.
	 */
	private boolean gameLoading = false,frictionChe=false,gameOver=false;
	
	/**
	 * leftGlowChe blocks the left glow bumpers from scoring until the type-5 popup they start is
	 * released by scoreFlyFunc.
	 */
	private boolean leftGlowChe=false,swimScoreChe=false,gamePause=false;
	/**
	 * Five popup slots. Only indexes 0 to 4 of scoreFlyScore and scoreFlyType are used, through
	 * the slot loops.
	 */
	private boolean[] scoreFly = new boolean[5];

	private int width, height;
	/**
	 * deltaSeconds is the fixed-point step that game() consumes each cycle. left and right are the
	 * x bounds passed to intersectLeftRight, and right = MAX - 13981 = 1034594.
	 */
	private int gameState, deltaSeconds, left, right;
	/**
	 * turn picks the flipper tested for FLIPPER and BALL hits, and correctVelocity uses it to
	 * force the sign of the y velocity. advanceGame applies the serve velocity only while serve is
	 * 0.
	 */
	private int turn = 0, serve = 0;
	private int playerColor = 0xff, leftGlowFrame = 0, rightGlowFrame = 0, lessVel[] = new int[2];

	private int boatFrame = 0;

	/**
	 * tenSpeed moves in steps of 3 between 0 and 57. tenX and tenY come from Trigo.circlex and
	 * Trigo.circley of (tenSpeed, 32) plus the offsets 30 and 59.
	 */
	private int tennisFrame = 0, kickFrame = 0, tenRand = 0, tenX = 30, tenY = 59, tenSpeed = 0, keyCode;

	/**
	 * bowlRand (1 to 5) fixes the bowled velocity. shot is the chosen stroke: 0 for none, 1 left,
	 * 2 down, 3 right.
	 */
	private int bowlRand = 0, batFrame = 0, shot = 0, boatX = 58, boatY = 105, swimGlowFrame = 0,
			swimX = 92, swimY = 155, swimAngle = 22, leftJumpFrame = 7, sunFireCount = 0;
	/**
	 * Launch state. shootX and shootY place the plunger image, and x and y are the ball's pixel
	 * position. startSpeed is the plunger speed, ang is 270 while moving up and 90 while falling
	 * back, and curveAngle runs down from 340 on the ramp.
	 */
	private int shootX = 166, shootY = 178, x = 167, y = 173, startSpeed = 0, ang = 270,
			curveAngle = 340;
	/**
	 * Ten blast counters start at 0, 10, …, 90 so that the blasts are out of phase. sunDraw wraps
	 * each at 80, so 80 and 90 become 0 on the first draw.
	 */
	private int[] sunriseCount = new int[10];
	private int[][] scoreFlyPos = new int[5][2];
	private int[] scoreFlyLen=new int[5],scoreFlyScore=new int[10],scoreFlyType=new int[10];
	/**
	 * Ring buffer of the last five ball positions, which sunDraw paints as a fire trail.
	 */
	private int[][] sunBallPos=new int[5][2];
	private String scoreText;
	/**
	 * Loading step length in units of 100 ms, read once from Store.lodingCount by the constructor.
	 */
	private int divide;

	public Image[] spinner = null;
    public int spinnerFrame = 0;

	public EngineScreenZ(int opt) {
		new loading(opt);

		// divide must be read before Store.lodingCount is reset to 10 below, so the step length is
		// whatever count the caller left.
		divide = Store.lodingCount;
		width = 176;
		height = 208;
		left = 13981;
		right = MAX - left;
		ball = new Ball();
		probe = new Ball();
		flipper[0] = new Flipper();
		flipper[1] = new Flipper();
		flipper[1].flip = true;
		flipper[0].hinge.setPosition(349525, 1020981);
		flipper[1].hinge.setPosition(650000, 1020981);
		// initGame runs after both flippers exist, because it passes them the ball and the wall
		// bounds.
		initGame();
		backImg = Store.getImage("176/back.png");
		bowlerImg = Store.getImage("bowler.png");
		swimingImg = Store.getImage("176/swim.png");
		shootImg = Store.getImage("176/shoot.png");
		shootMaskImg = Store.getImage("176/shootmask.png");
		gameOverImg = Store.getImage("176/gameover.png");
		ballSprite = new Sprite(Store.getImage("176/ball.png"), 5, 5);
		leftGlowSprite = new Sprite(Store.getImage("176/leftGlow.png"), 23, 21);
		rightGlowSprite = new Sprite(Store.getImage("176/rightGlow.png"), 22, 21);
		tennisSprite = new Sprite(Store.getImage("176/tennis.png"), 85, 89);
		kickSprite = new Sprite(Store.getImage("kick.png"), 7, 8);
		tennisPlayerSprite = new Sprite(Store.getImage("player.png"), 33, 27);
		cricketSprite = new Sprite(Store.getImage("176/cricket.png"), 63, 94);
		batsmanSprite = new Sprite(Store.getImage("batsman.png"), 39, 58);
		bbqSprite = new Sprite(Store.getImage("bbq.png"), 22, 35);
		boatSprite = new Sprite(Store.getImage("boating.png"), 40, 28);
		boatSpriteT = new Sprite(Store.getTransformImage(Store.getImage("boating.png"), 2), 40, 28);
		scoreSprite = new Sprite(Store.getImage("scoreText.png"), 5, 7);
		swimGlowSprite = new Sprite(Store.getImage("wave.png"), 18, 15);
		sunFireSprite = new Sprite(Store.getImage("176/sunfire.png"), 5, 5);
		sunblastSprite = new Sprite(Store.getImage("sunblast.png"), 3, 3);
		LiteSprite = new Sprite(Store.getImage("light.png"), 4, 4);
		whiteScoreSprite = new Sprite(Store.getImage("whitescore.png"), 5, 7);
		menuText=new Sprite(Store.getImage("txt.png"), 60,8);
		pauseSprite=new Sprite(Store.getImage("paused.png"), 48,9);
		
		// Centres the ball and enters GAME_SERVE, just as refresh does for each new ball.
		ball.setPosition(MAX / 2, MAX / 2);
		gameState = GAME_SERVE;
		
		for (int i = 0; i < 5; i++) {
			scoreFly[i] = false;
		}

		for (int i = 0; i < 10; i++) {
			sunriseCount[i] = i * 10;
		}
		
		// Loads the 18 spinner frames /anim/MobileSpinner0.png to 17. An exception ends the loop
		// and is only printed.
		spinner = new Image[18];
        try {
            int i = 0;
            while (i < 18) {
                spinner[i] = Image.createImage("/anim/MobileSpinner" + i + ".png");
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The screen opens on the loading view with Store.level 0. When advertisementFunc finishes
        // the 10-count, it raises the level to 1 and calls refresh.
        gameLoading=true;
        advertiseTime=System.currentTimeMillis();
        Store.lodingCount=10;
        Store.level=0;
	}

	/**
	 * Paints back to front: background, attractions, sun, score, glows, plunger, ball, flippers
	 * and the game-over image. Then come the loading view, which covers the table, the pause box,
	 * and the soft-key label. Once Store.gameExit is set, only the loading and overlay parts run.
	 */
	public void drawScreen(Graphics g) {
		if (!Store.gameExit) {
			
			g.drawImage(backImg, 0, 0, 0);
			g.setColor(255, 255, 255);
			
			tennisDraw(g);
			cricketDraw(g);
			bbqDraw(g);
			boatingDraw(g);
			swimDraw(g);
			// sunDraw also advances sunriseCount, so skipping it while paused freezes the sun
			// animation.
			if (!gamePause) {
				sunDraw(g);
			}
			scoreDraw(g);

			// The glow frames are one-shot. The curve zones set them to 1 or 2, they are painted
			// once here, and they return to 0 at once.
			leftGlowSprite.setFrame(leftGlowFrame);
			leftGlowSprite.setPosition(35, 156);
			leftGlowSprite.paint(g);

			rightGlowSprite.setFrame(rightGlowFrame);
			rightGlowSprite.setPosition(108, 156);
			rightGlowSprite.paint(g);
			rightGlowFrame = 0;
			leftGlowFrame = 0;

			g.drawImage(shootImg, shootX, shootY, 0);
			g.drawImage(shootMaskImg, 165, 203, 0);

			// Before launch, ballSprite frame 1 is drawn at the plunger coordinates. Afterwards
			// ball.draw uses frame 3 for tennis, 2 for cricket, 0 for the sun and 1 otherwise, and
			// draws nothing while the sun holds the ball.
			if (!gameStart) {
				ballSprite.setFrame(1);
				ballSprite.setPosition(x, y);
				ballSprite.paint(g);
			} else {
				int ballFrame = 0;
				if (playTennis) {
					ballFrame = 3;
				} else if (playCricket) {
					ballFrame = 2;
				} else if (sunChe) {
					ballFrame = 0;
				} else {
					ballFrame = 1;
				}
				if (!sunHideChe)
					ball.draw(g, ballFrame);
			}

			flipper[0].draw(g, 1);
			flipper[1].draw(g, 2);
			if (gameOver) g.drawImage(gameOverImg, 0, 0, 0);
		}
		gameLoading(g);
		// Centres a 150 x 60 box on the display. On a 176 x 208 display that is the box at (13,
		// 74).
		if(gamePause && !gameLoading){
			g.setColor(231, 130, 65);
			g.fillRoundRect(Store.DisplayWidth/2-75, Store.DisplayHeight/2-30, 150, 60, 20, 20);
			g.setColor(255, 255, 255);
			g.drawRoundRect(Store.DisplayWidth/2-75, Store.DisplayHeight/2-30, 150, 60, 20, 20);
			
			pauseSprite.setFrame(2);
			pauseSprite.setPosition(64, 95);
			pauseSprite.paint(g);
			
			pauseSprite.setFrame(1);
			pauseSprite.setPosition(20, 123);
			pauseSprite.paint(g);
			
			pauseSprite.setFrame(0);
			pauseSprite.setPosition(110, 123);
			pauseSprite.paint(g);
		}
		
		if(!gameLoading){
			menuText.setFrame(5);
			menuText.setPosition(121, 197);
			menuText.paint(g);
		}
	}
	
	/**
	 * Fills 176 x 208 with black. It shows Store.download centred when that image exists and
	 * Store.downimage is false, and otherwise the next spinner frame, cycling 0 to 17 with one
	 * frame per paint.
	 */
	private void gameLoading(Graphics g) {
        if (gameLoading) {
        	g.setColor(0x000000);
			g.fillRect(0, 0, 176, 208);
            if (!Store.downimage&&Store.download != null) {
                g.drawImage(Store.download, (Store.DisplayWidth - Store.download.getWidth()) >> 1,
                        (Store.DisplayHeight - Store.download.getHeight()) >> 1, 0);
            } else {
                g.drawImage(spinner[spinnerFrame], (Store.DisplayWidth - spinner[spinnerFrame].getWidth()) >> 1,
                        (Store.DisplayHeight - spinner[spinnerFrame].getHeight()) >> 1, 0);
                spinnerFrame++;
                if (spinnerFrame > 17) {
                    spinnerFrame = 0;
                }
            }
        }
    }
	
	/**
	 * Digits are drawn one per frame, parsing each character of the decimal text as a sprite frame
	 * 5 px apart. For example, 450 gives frames 4, 5 and 0 at x, x + 5 and x + 10. Popups rise as
	 * scoreFlyFunc lowers their y.
	 */
	private void scoreDraw(Graphics g){
		for(int i=0; i<5; i++){
			if(scoreFly[i]){
				scoreText = Integer.toString(scoreFlyScore[i]);
				 int digit = 0;
				 for(int k=0; k<scoreText.length(); k++)
				 {
					 digit = Integer.parseInt(scoreText.substring(k,k+1));
					 scoreSprite.setFrame(digit);
					 scoreSprite.setPosition(scoreFlyPos[i][0]+(k*5),scoreFlyPos[i][1]);
					 scoreSprite.paint(g);
				 }
			}
		}
		
		scoreText = Integer.toString(Store.Score);
		 int digit = 0;
		 for(int k=0; k<scoreText.length(); k++)
		 {
			 digit = Integer.parseInt(scoreText.substring(k,k+1));
			 whiteScoreSprite.setFrame(digit);
			 whiteScoreSprite.setPosition(3+(k*5),3);
			 whiteScoreSprite.paint(g);
		 }
		//Level
		 whiteScoreSprite.setFrame(Store.level);
		 whiteScoreSprite.setPosition(166, 3);
		 whiteScoreSprite.paint(g);
	}
	
	/**
	 * While the sun is active and the ball is not hidden, the five trail positions are painted
	 * with frames 0 to 4. The blast rings animate only while sunChe is set. Otherwise a light at
	 * (39, 24) blinks between frame leftJumpFrame and frame 9 with kickFrame.
	 */
	private void sunDraw(Graphics g) {
		if(sunChe && !sunHideChe && !playTennis && !playCricket){
			for (int i = 0; i < 5; i++) {
				sunFireSprite.setFrame(i);
				sunFireSprite.setPosition(sunBallPos[i][0], sunBallPos[i][1]);
				sunFireSprite.paint(g);
			}
		}
		if(sunChe){
			for(int i=0; i<10; i++){
				sunriseCount[i] = sunriseCount[i]+1;
				if(sunriseCount[i]>=80)
					sunriseCount[i] = 0;
			}
			
			// i takes the ring values 0, 30, 60, 90 and 120, and each of the ten counters draws
			// one blast at i and one at i + 5. The test (count % 1) * j is 0 for every count, so
			// both blasts are always drawn.
			for(int i=0; i<140; i=i+30){
				for(int j=0; j<10;j++){
					int frame = 0;
					if(sunriseCount[j]%1*j==0){
						// A counter's value picks the frame: 0 to 20 gives 0, 21 to 35 gives 1, 36
						// to 50 gives 2, 51 to 65 gives 3, and 66 to 79 gives 5. For example, 40
						// draws frame 2.
						if(sunriseCount[j]<=20)
							frame=0;
						else if(sunriseCount[j]>=21 && sunriseCount[j]<=35)
							frame=1;
						else if(sunriseCount[j]>=36 && sunriseCount[j]<=50)
							frame=2;
						else if(sunriseCount[j]>=51 && sunriseCount[j]<=65)
							frame=3;
						else
							frame=5;
						sunblastSprite.setFrame(frame);
						sunblastSprite.setPosition(Trigo.circlex(sunriseCount[j],i+5)+38,Trigo.circley(sunriseCount[j],i+5)+23);
						sunblastSprite.paint(g);
					}
					
					if(sunriseCount[j]%1*j==0){
						sunblastSprite.setFrame(frame);
						sunblastSprite.setPosition(Trigo.circlex(sunriseCount[j],i)+38,Trigo.circley(sunriseCount[j],i)+23);
						sunblastSprite.paint(g);
					}
				}
			}
		}
		else {
			if(kickFrame==0)
				LiteSprite.setFrame(leftJumpFrame);
			else
				LiteSprite.setFrame(9);
			LiteSprite.setPosition(39, 24);
			LiteSprite.paint(g);
 		}
	}

	/**
	 * Painting also steps the swimmer's wave glow through frames 0 to 2 every 200 ms, but only
	 * after launch and while unpaused. The 2 x 2 black dot marks the swimmer point that
	 * swimingPool moves.
	 */
	private void swimDraw(Graphics g) {
		if (playSwiming) {
			g.drawImage(swimingImg, 20, 135, 0);
		}
		kickSprite.setFrame(kickFrame);
		kickSprite.setPosition(90, 135);
		kickSprite.paint(g);

		swimGlowSprite.setFrame(swimGlowFrame);
		swimGlowSprite.setPosition(swimX - 8, swimY - 6);
		swimGlowSprite.paint(g);
		g.setColor(0, 0, 0);
		g.fillRect(swimX, swimY, 2, 2);

		if ((System.currentTimeMillis() - swimFrameTime > 200) && gameStart && !gamePause) {
			swimFrameTime = System.currentTimeMillis();
			swimGlowFrame++;
			if (swimGlowFrame >= 3) {
				swimGlowFrame = 0;
			}

		}
	}

	/**
	 * The boat frame toggles 0/1 every 350 ms while boating. After a boat score (frameOffset 2),
	 * the sprite heading right uses frames 2/3 and the mirrored sprite used on the way back uses
	 * 0/1. Before a score these pairs are swapped.
	 */
	private void boatingDraw(Graphics g) {
		if ((System.currentTimeMillis() - boatFrameTime > 350) && playBoating && !gamePause) {
			boatFrameTime = System.currentTimeMillis();
			boatFrame++;
			if (boatFrame >= 2) {
				boatFrame = 0;
			}

		}
		int frameOffset = 0;
		if (boatScoreChe) {
			frameOffset = 2;
		} else
			frameOffset = 0;

		if (!boatMove) {
			boatSprite.setFrame(boatFrame + frameOffset);
			boatSprite.setPosition(boatX, boatY);
			boatSprite.paint(g);

		} else {
			boatSpriteT.setFrame(boatFrame + 2 - frameOffset);
			boatSpriteT.setPosition(boatX, boatY);
			boatSpriteT.paint(g);
		}
		if (!playBoating) {
			kickSprite.setFrame(kickFrame);
			kickSprite.setPosition(72, 123);
			kickSprite.paint(g);
		}
	}

	/**
	 * The barbecue stays lit (frame 1) until 3000 ms after bbqTime. kickFunc can light it again
	 * only after this clears bbqChe, so it scores at most once every 3 s.
	 */
	private void bbqDraw(Graphics g) {
		if (!bbqChe) {
			bbqSprite.setFrame(0);
			bbqSprite.setPosition(17, 127);
			bbqSprite.paint(g);
			kickSprite.setFrame(kickFrame);
			kickSprite.setPosition(25, 131);
			kickSprite.paint(g);

		} else {
			bbqSprite.setFrame(1);
			bbqSprite.setPosition(17, 127);
			bbqSprite.paint(g);
		}
		if(System.currentTimeMillis()-bbqTime>3000){
			bbqChe=false;
		}
	}

	/**
	 * During tennis the court frame is drawn and then set to 1, so the frame 2 that tennisMatch
	 * sets on a serve shows for a single paint. The player shows frame 1 while playing with
	 * tenPlayerHit false, and frame 0 otherwise.
	 */
	private void tennisDraw(Graphics g) {
		if (playTennis) {
			tennisSprite.setFrame(tennisFrame);
			tennisSprite.setPosition(11, 26);
			tennisSprite.paint(g);
			tennisFrame = 1;
		} else {
			tennisSprite.setFrame(0);
			tennisSprite.setPosition(11, 26);
			tennisSprite.paint(g);
			kickSprite.setFrame(kickFrame);
			kickSprite.setPosition(65, 25);
			kickSprite.paint(g);
		}

		if (!tenPlayerHit && playTennis) {
			tennisPlayerSprite.setFrame(1);
		} else if (!playTennis) {
			tennisPlayerSprite.setFrame(0);
		} else {
			tennisPlayerSprite.setFrame(0);
		}
		tennisPlayerSprite.setPosition(tenX - 25, tenY - 12);
		tennisPlayerSprite.paint(g);

	}

	/**
	 * The court and bowler are always drawn, and the kick marker only when no match is running.
	 * batFrame, which cricketMatch sets, shows the stroke.
	 */
	private void cricketDraw(Graphics g) {
		if (playCricket) {
			cricketSprite.setFrame(1);
			cricketSprite.setPosition(92, 23);
			cricketSprite.paint(g);
			g.drawImage(bowlerImg, 128, 75, 0);
		} else {
			cricketSprite.setFrame(0);
			cricketSprite.setPosition(92, 23);
			cricketSprite.paint(g);
			g.drawImage(bowlerImg, 128, 75, 0);
			kickSprite.setFrame(kickFrame);
			kickSprite.setPosition(120, 77);
			kickSprite.paint(g);
		}
		batsmanSprite.setFrame(batFrame);
		batsmanSprite.setPosition(107, 15);
		batsmanSprite.paint(g);
	}

	/**
	 * Each cycle handles key changes, the exit request, key releases and the loading countdown.
	 * Then, unless the game is over or paused, it runs either the launch phase or one physics
	 * step. Store.release is cleared at the end so that each release is handled once.
	 */
	public void GameCycle(long ticks) {
		
		if(GetKeyState() != oldKey){
			keyPressed(GetKeyState());
			oldKey = GetKeyState();
		}
		
		// An exit request shows the loading screen once. advertisementFunc then quits when the
		// count runs out.
		if(Store.gameExit && !gameLoading){
			gameLoading=true;
			advertiseTime=System.currentTimeMillis();
		}
		
		ReleaseEvents();
		
		if(gameLoading){
			advertisementFunc();
		}

		if (!gameOver && !gamePause) {
			if (!gameStart) {	
				// While the plunger is pulled, every 100 ms startSpeed rises (at most 12) and the
				// ball and plunger drop by it while y <= 190. From y 173 the drops are 174, 176,
				// 179, 183 and 188, and at that fifth tick startSpeed reaches 5 and arms the shot.
				if (downKey) {
					if (System.currentTimeMillis() - startSpeedTime > 100) {
						startSpeedTime = System.currentTimeMillis();
						if (startSpeed <= 11) {
							startSpeed++;
						}
						if (y <= 190) {
							y += startSpeed;
							shootY += startSpeed;
						}
						if (startSpeed >= 5) {
							shoot = true;
						}
					}
				} else {
					// After release, a tick happens every 400 ms. An unarmed ball slows while
					// going up, turns to ang 90 at startSpeed <= 1, and speeds up while falling.
					// At y >= 165 it is turned up again with 2 less speed, and the table refreshes
					// once that is <= 1. An armed ball only watches for y <= 63.
					if (System.currentTimeMillis() - startSpeedTime > 400) {
						startSpeedTime = System.currentTimeMillis();
						if (!shoot) {
							if (startSpeed > 0 && ang == 270) {
								startSpeed--;
								if (startSpeed <= 1) {
									ang = 90;
								}
							}
							if (y >= 165 && ang == 90) {
								ang = 270;
								shootY = 178;
								startSpeed = startSpeed - 2;
								if (startSpeed <= 1) {
									refresh();
								}
							}
							if (ang == 90) {
								startSpeed++;
							}
							if (y >= 178 && y <= 205) {
								shootY = y + 3;
							}
						} else {
							if (y <= 63) {
								curveChe = true;
							}
						}
					}
					// The move itself runs every cycle, by the Trigo offsets of (startSpeed, ang).
					// Reaching y <= 62 clamps to 63 and hands over to the ramp.
					if (!curveChe) {
						x += Trigo.circlex(startSpeed, ang);
						y += Trigo.circley(startSpeed, ang);
						if (y <= 62) {
							y = 63;
							curveChe = true;
						}
					} else {
						// curveFunc sets x and y itself from curveAngle, so zeroing them first has
						// no lasting effect.
						x = 0;
						y = 0;
						curveFunc();
					}
				}
			} else {
				keyCode = GetKeyState();
				// Left or 4 and right or 6 move the tennis player along its line in steps of 3
				// (tenSpeed 0..57), or choose the cricket stroke. Down picks the middle stroke.
				if (keyCode == KeyConstant.KEY_LEFT || keyCode == KeyConstant.KEY_NUM4) {
					if (playTennis) {
						tenX = Trigo.circlex(tenSpeed, 32) + 30;
						tenY = Trigo.circley(tenSpeed, 32) + 59;
						if (tenSpeed > 0) {
							tenSpeed = tenSpeed - 3;
						}
					} else if (playCricket) {
						shot = 1;
					}
				}
				// Right or 6 walks the tennis player up by 3 while tenSpeed <= 54, so tenSpeed
				// peaks at 57. During cricket it picks stroke 3.
				if (keyCode == KeyConstant.KEY_RIGHT || keyCode == KeyConstant.KEY_NUM6) {
					if (playTennis) {
						tenX = Trigo.circlex(tenSpeed, 32) + 30;
						tenY = Trigo.circley(tenSpeed, 32) + 59;
						if (tenSpeed <= 54) {
							tenSpeed = tenSpeed + 3;
						}
					} else if (playCricket) {
						shot = 3;
					}
				}
				if (keyCode == KeyConstant.KEY_DOWN) {
					shot = 2;
				}

				// Tennis and cricket batting use a step of 8192 (ONE / 8). Other play uses 16384
				// (ONE / 4), so those scenes run at half speed.
				if (playTennis) {
					deltaSeconds = 8192;
				} else if (playCricket && batChe) {
					deltaSeconds = 8192;
				} else
					deltaSeconds = 16384;
				
				// Clears the debounce flags that keep one contact from firing a curve zone on
				// every cycle. topCurve stays set while leftWalk is true.
				if ((System.currentTimeMillis() - topCurveTime > 250) && topCurve && !leftWalk) {
					topCurve = false;
				}
				if ((System.currentTimeMillis() - topTime2 > 200) && topCurve2) {
					topCurve2 = false;
				}
				if ((System.currentTimeMillis() - rightBotTime > 200)) {
					rightBot = false;
				}
				if (!leftWalk && !rightWalk) {
					leftCurveFunc();
					rightCurveFunc();
				}
				// kickFunc and the matches below test x and y, which still hold the previous
				// cycle's pixels until the copy at the end.
				advanceGame();
				// kickFrame toggles every 200 ms. It animates every kick marker and the sun light.
				if (System.currentTimeMillis() - kickTime > 200) {
					kickTime = System.currentTimeMillis();
					kickFrame++;
					if (kickFrame >= 2) {
						kickFrame = 0;
					}

				}
				kickFunc();
				if (playTennis) {
					tennisMatch();
				} else if (playCricket) {
					cricketMatch();
				}
				if (playBoating) {
					boatingFunc();
				}
				if (playSwiming) {
					swimingPool();
				}
				scoreFlyFunc();
				if(sunChe){
					sunBallFunc();
				}

				// A lost ball resets the table. From level 5 on, it shows the game-over image,
				// then the loading view with the spinner and a fresh loading(0), whose 11 counts
				// end in the menu. Otherwise lodingCount 0 gives one step of divide * 100 ms
				// before the next level.
				if (y >= 208) {
					refresh();
					if(Store.level >= 5){
						gameOver=true;
						gameLoading=true;
				        advertiseTime=System.currentTimeMillis();
				        Store.downimage=true;
				        new loading(0);
					}else{
						gameLoading=true;
						Store.lodingCount=0;
					}
				}
				// Gravity 2300 applies only while velocity[1] is positive, and none applies while
				// it is zero or negative.
				if(ball.velocity[1]>0){
					ball.gravity=2300;
				}else
					ball.gravity=0;
				x = ball.ballX;
				y = ball.ballY;
			}
		}
		Store.release = 0;
	}

	/**
	 * Places the ball at the launch point and sets the serve velocity by startSpeed. For example,
	 * 10 gives (196287, -117287). Speeds outside 5 to 12 leave the velocity unchanged, but
	 * curveFunc starts play only after the shot was armed at startSpeed >= 5.
	 */
	private void advanceGame() {
		if (gameState == GAME_SERVE) {
			ball.setPosition(30287, 343287);

			if (serve == 0) {
				if (startSpeed == 5 || startSpeed == 6) {
					ball.setVelocity(10287, 17287);
				} else if (startSpeed == 7) {
					ball.setVelocity(12287, 17287);
				} else if (startSpeed == 8) {
					ball.setVelocity(56287, 17287);
				} else if (startSpeed == 9) {
					ball.setVelocity(196287, 17287);
				} else if (startSpeed == 10) {
					ball.setVelocity(196287, -117287);
				} else if (startSpeed == 11) {
					ball.setVelocity(196287, -127287);
				} else if (startSpeed == 12) {
					ball.setVelocity(196287, -137287);
				}
			}
			gameState = GAME_PLAY;
		}
		game();
	}

	/**
	 * Both flippers receive the same bounds, colours and ball, and differ only by hinge position
	 * and flip.
	 */
	private void initGame() {
		ball.init(2, width - 10, height);
		probe.init(2, width, height);
		flipper[0].init(1018616, 0x01ffff, left, right, width, height, playerColor, 0xff00, false,
				ball);
		flipper[1].init(1018616, 0x01ffff, left, right, width, height, playerColor, 0xff00, false,
				ball);
	}

	/**
	 * Each call lowers curveAngle by 4 from 340 and places the ball by the Trigo offsets of (89,
	 * curveAngle) plus 84 and 93. Play begins on the 37th call, when the angle reaches 192.
	 */
	private void curveFunc() {
		curveAngle = curveAngle - 4;
		x = Trigo.circlex(89, curveAngle) + 84;
		y = Trigo.circley(89, curveAngle) + 93;
		if (curveAngle <= 193) {
			gameStart = true;
			shoot = false;
			Store.release=0;
		}
	}

	/**
	 * Each cycle a popup rises 1 px and its length grows by 2 from 1. A slot frees at 61 after 30
	 * cycles, and a type-5 popup at 41 after 20 cycles, which also re-enables the left glow
	 * bumpers. Freeing a type-9 or type-3 popup allows the next boat or pool score.
	 */
	private void scoreFlyFunc(){
		for(int i=0; i<5; i++){
			if(scoreFly[i]){
				scoreFlyPos[i][1]=scoreFlyPos[i][1]-1;
				if(scoreFlyLen[i] > 0){
					scoreFlyLen[i]=scoreFlyLen[i]+2;
					if(scoreFlyLen[i] >= 60){
						scoreFly[i]=false;
						scoreFlyScore[i]=0;		
						if(scoreFlyType[i]==9){
							boatScoreChe=false;
						}
						if(scoreFlyType[i]==3){
							swimScoreChe=false;
						}
					}
					
					if(scoreFlyType[i]==5 && scoreFlyLen[i]>=40){
						leftGlowChe=false;
						scoreFly[i]=false;
						scoreFlyScore[i]=0;
					}
					
				}
				
			}
		}
	}
	
	/**
	 * Shows a points popup at (x1, y1) in the first free of 5 slots, and shows nothing if all are
	 * busy. The points match what each caller adds to Store.Score, and an unlisted type shows 0.
	 */
	private void scoreFlyValueSet(int x1, int y1, int type){
		boolean searching=true;
		int points=0;
		if(type==0){
			points=150;
		}else if(type==1){
			points=600;
		}else if(type==2){
			points=400;
		}else if(type==3){
			points=300;
		}else if(type==4){
			points=500;
		}else if(type==5){
			points=450;
		}else if(type==55){
			points=450;
		}else if(type==6){
			points=300;
		}else if(type==8 || type==7){
			points=100;
		}else if(type==9){
			points=500;
		}else if(type==10){
			points=400;
		}
		for(int i=0; i<5 && searching; i++){
			if(!scoreFly[i]){
				scoreFly[i]=true;
				scoreFlyPos[i][0]=x1;
				scoreFlyPos[i][1]=y1;
				scoreFlyType[i]=type;
				scoreFlyScore[i]=points;
				scoreFlyLen[i]=1;
				searching=false;
			}
		}
	}
	
	/**
	 * The sun holds the ball at (250287, 123287) with zero velocity. After 3000 ms it releases it
	 * with velocity (11936 + Store.Rand(80000), -12800), and 3000 ms after that the sun ends.
	 * While the ball is out, the trail buffer records x and y starting at index 1.
	 */
	private void sunBallFunc(){
		if(System.currentTimeMillis()-sunHideTime > 3000 && sunChe){
			sunHideTime=System.currentTimeMillis();
			if(sunHideChe){
				ball.setPosition(250287, 123287);
				ball.velocity[0] = 11936+Store.Rand(80000);
				ball.velocity[1] = -12800;
				sunHideChe=false;
			}
			else
				sunChe=false;
		}
		if(sunHideChe && sunChe){
			ball.setPosition(250287, 123287);
			ball.velocity[0] = 0;
			ball.velocity[1] = 0;
		}
		
		if(!sunHideChe && sunChe){
			sunFireCount++;
			if(sunFireCount >= 5){
				sunFireCount = 0;
			}
			
			sunBallPos[sunFireCount][0]=x;
			sunBallPos[sunFireCount][1]=y;
		}
	}

	/**
	 * The zone tests use ball pixels. In the else-if chain at most one of tennis, cricket, boat,
	 * pool or sun starts per cycle, and the barbecue test runs on its own. The boat, pool and
	 * barbecue add their points at once, and tennis and cricket score later in their matches.
	 */
	private void kickFunc() {
		if (x >= 61 && x <= 69 && y >= 22 && y <= 28 && !playTennis && !sunChe) {
			playTennis = true;
		} else if ((x >= 115 && x <= 125) & (y >= 75 && y <= 79) && !playCricket && !batChe && !sunChe) {
			playCricket = true;
			bowling = true;
			batChe = true;
			bowlRand = Store.Rand(5) + 1;
			shot = 0;
		} else if (x >= 68 && x <= 76 && y >= 120 && y <= 125 && !playBoating && !boatScoreChe) {
			playBoating = true;
			boatScoreChe=true;
			scoreFlyValueSet(x, y, 9);
			Store.Score+=500;
		} else if (x >= 86 && x <= 93 && y >= 133 && y <= 142 && !swimScoreChe) {
			playSwiming = true;
			scoreFlyValueSet(x, y, 3);
			Store.Score+=300;
			swimScoreChe=true;
			topCurveTime = System.currentTimeMillis();
		} else if(x >= 30 && x <= 37 && y >= 25 && y <= 30 && !sunChe){
			sunHideTime=System.currentTimeMillis();
			sunChe=true;
			sunHideChe=true;
		}
		
		if(x >= 22 && x <= 28 && y >= 128 && y <= 134 && !bbqChe){
			bbqChe=true;
			bbqTime=System.currentTimeMillis();
			scoreFlyValueSet(x, y, 6);
			Store.Score+=300;	
		}
			
	}

	/**
	 * A serve happens when the ball enters (60..69, 21..29) and none is pending. tenRand picks one
	 * of five return paths. The ball is sent back with +150 only if it reaches that path's spot
	 * while tenX and tenY sit in the matching box. The match ends once the ball passes y 95.
	 */
	private void tennisMatch() {
		if (x >= 60 && x <= 69 && y >= 21 && y <= 29 && !tenPlayerHit) {
			tenRand = Store.Rand(5) + 1;
			if (tenRand == 1) {
				ball.velocity[0] = -59921;
				ball.velocity[1] = 49955;
			} else if (tenRand == 2) {
				ball.velocity[0] = -39921;
				ball.velocity[1] = 49955;
			} else if (tenRand == 3) {
				ball.velocity[0] = -9921;
				ball.velocity[1] = 49955;
			} else if (tenRand == 4) {
				ball.velocity[0] = 4921;
				ball.velocity[1] = 49955;
			} else if (tenRand == 5) {
				ball.velocity[0] = 12991;
				ball.velocity[1] = 49955;
			}
			tenPlayerHit = true;
			tennisFrame = 2;
		}
		if (tenRand == 1) {
			if (x <= 30 && y >= 52 && tenX >= 28 && tenX <= 32 && tenY >= 57 && tenY <= 62
					&& tenPlayerHit) {
				ball.velocity[0] = 59921;
				ball.velocity[1] = -49955;
				scoreFlyValueSet(tenX, tenY, 0);
				Store.Score+=150;
				tenPlayerHit = false;
			}
		} else if (tenRand == 2) {
			if (x >= 34 && x <= 40 && y >= 52 && y <= 62 && tenX >= 35 && tenX <= 40 && tenY >= 60
					&& tenY <= 66 && tenPlayerHit) {
				ball.velocity[0] = 39921;
				ball.velocity[1] = -49955;
				scoreFlyValueSet(tenX, tenY, 0);
				Store.Score+=150;
				tenPlayerHit = false;
			}
		} else if (tenRand == 3) {
			if (x >= 56 && x <= 64 && y >= 66 && y <= 72 && tenX >= 53 && tenX <= 58 && tenY >= 72
					&& tenY <= 78 && tenPlayerHit) {
				ball.velocity[0] = 9921;
				ball.velocity[1] = -49955;
				scoreFlyValueSet(tenX, tenY, 0);
				Store.Score+=150;
				tenPlayerHit = false;
			}
		} else if (tenRand == 4) {
			if (x >= 62 && x <= 69 && y >= 70 && y <= 75 && tenX >= 61 && tenX < 68 && tenY >= 78
					&& tenY <= 85 && tenPlayerHit) {
				ball.velocity[0] = -4921;
				ball.velocity[1] = -49955;
				scoreFlyValueSet(tenX, tenY, 0);
				Store.Score+=150;
				tenPlayerHit = false;
			}
		} else if (tenRand == 5) {
			if (x >= 70 && x <= 76 && y >= 82 && y <= 86 && tenX >= 72 && tenX <= 78 && tenY >= 85
					&& tenY <= 91) {
				ball.velocity[0] = -12991;
				ball.velocity[1] = -49955;
				scoreFlyValueSet(tenX, tenY, 0);
				Store.Score+=150;
				tenPlayerHit = false;
			}
		}
		if (y >= 95) {
			playTennis = false;
			tenPlayerHit = false;
		}
	}

	/**
	 * While bowling, bowlRand fixes the ball's velocity on every cycle. Strokes 1 and 2 connect
	 * only for y 40..60, and stroke 3 has no y limit.
	 */
	private void cricketMatch() {
		if (bowling) {
			if (bowlRand == 1) {
				ball.velocity[0] = -9921;
				ball.velocity[1] = -49955;
			} else if (bowlRand == 2) {
				ball.velocity[0] = -3921;
				ball.velocity[1] = -49955;
			} else if (bowlRand == 3) {
				ball.velocity[0] = 921;
				ball.velocity[1] = -49955;
			} else if (bowlRand == 4) {
				ball.velocity[0] = 9921;
				ball.velocity[1] = -49955;
			} else if (bowlRand == 5) {
				ball.velocity[0] = -15921;
				ball.velocity[1] = -49955;
			}
		}
		if (batChe) {
			if (shot == 1) {
				if (y >= 40 && y <= 60) {
					if (bowlRand == 1) {
						setCriAngle(-89921, 49955, 4);
					} else if (bowlRand == 2) {
						setCriAngle(-89921, 49955, 4);
					} else if (bowlRand == 5) {
						setCriAngle(-89921, 49955, 6);
					} else {
						batFrame = 3;
						batChe = false;
					}
				}
			} else if (shot == 2) {
				if (y >= 40 && y <= 60) {
					if (bowlRand == 1) {
						setCriAngle(-89921, 49955, 4);
					} else if (bowlRand == 2) {
						setCriAngle(-9921, 49955, 2);
					} else if (bowlRand == 3) {
						setCriAngle(-9921, 49955, 2);
					} else {
						batFrame = 1;
						batChe = false;
					}
				}
			} else if (shot == 3) {
				if (bowlRand == 4) {
					setCriAngle(129921, 49955, 6);
				} else if (bowlRand == 5) {
					setCriAngle(129921, 49955, 6);
				} else
					batFrame = 5;
			}
		}
		// A ball above y 30 ends the innings and stamps batTime. Once batChe is false for any
		// reason, the scene closes 2000 ms after batTime.
		if (y <= 30) {
			playCricket = false;
			batChe = false;
			bowling = false;
			batTime = System.currentTimeMillis();
			shot = 0;
			batFrame = 0;
		}
		if (System.currentTimeMillis() - batTime > 2000 && !batChe) {
			playCricket = false;
			batFrame = 0;
		}
	}

	/**
	 * Every 20 ms the boat moves 1 px: right from 58 to 120, back to 0, then right again. It stops
	 * once it is back at 58, which takes 240 moves or at least 4.8 s.
	 */
	private void boatingFunc() {
		if (System.currentTimeMillis() - boatTime > 20) {
			boatTime = System.currentTimeMillis();
			if (!boatMove) {
				if (boatChe && boatX >= 58){
					playBoating = false;
					boatMove = false;
					boatChe = false;
				}
				boatX++;
			} else {
				boatX--;
			}

			if (boatX >= 120) {
				boatMove = true;
			} else if (boatX <= 0){
				boatMove = false;
				boatChe = true;
			}
		}
	}

	/**
	 * Every 300 ms the swimmer point moves one angle step, from 22 up to 52 and back. That is 60
	 * updates, about 18 s, before the swim ends.
	 */
	private void swimingPool() {
		if (System.currentTimeMillis() - swimTime > 300) {
			swimTime = System.currentTimeMillis();
			swimX = Trigo.circlex(80, swimAngle) + 17;
			swimY = Trigo.circley(80, swimAngle) + 120;
			if (!swimChe) {
				swimAngle++;
			} else {
				swimAngle--;
			}

			if (swimAngle >= 52) {
				swimChe = true;
			} else if (swimAngle <= 22) {
				playSwiming = false;
				swimChe = false;
			}
		}
	}

	/**
	 * A connected stroke sets the ball's velocity, shows a type-10 popup, adds 400, and ends both
	 * batting and bowling.
	 */
	private void setCriAngle(int vx, int vy, int frame) {
		ball.velocity[0] = vx;
		ball.velocity[1] = vy;
		scoreFlyValueSet(x, y, 10);
		Store.Score+=400;
		batFrame = frame;
		batChe = false;
		bowling = false;
		batTime = System.currentTimeMillis();
		shot = 0;
	}

	public void game() {
		int ds = deltaSeconds;
		
		// For 1000 ms after a flipper hit, lessH stays 800 and addFriction is skipped. Tennis and
		// cricket also skip it.
		if(System.currentTimeMillis()-waitCurveTime>1000 &&  frictionChe){
			frictionChe=false;
		}
		if(frictionChe){
			ball.lessH=800;
		}
		
		if(!frictionChe && !playTennis && !playCricket){
			ball.addFriction();
		}
		
		// advance the step in pieces, resolving the earliest collision each time. A piece is at
		// least 1 long, so a hit at the very start of a piece cannot hold the loop in place.
		while (ds > 0) {
			// time starts at 2 * ONE, so any wall, hinge or flipper hit with a smaller
			// intersection time replaces the current choice.
			int time = 2 * ONE;
			int type = NONE;
			int wall = LEFT_RIGHT;
			boolean front = true;
			Ball b = ball;
			Ball hit = null;
			b.calcFuture(ds);
			// The boat is a pixel box relative to boatX and boatY. It reports a WALL bounce and
			// 500 points once until boatScoreChe clears, and it leaves time unchanged unless a
			// later hit is earlier.
			if (playBoating && !boatScoreChe) {
				if (x >= boatX + 12 && x <= boatX + 16 && y >= boatY + 2 && y <= boatY + 23) {
					type = WALL;
					wall = LEFT_RIGHT;
					scoreFlyValueSet(x, y, 9);
					Store.Score+=500;
					boatScoreChe = true;
				}  else if(x >= boatX + 21 && x <= boatX + 25 && y >= boatY + 2 && y <= boatY + 23){
					type = WALL;
					wall = LEFT_RIGHT;
					scoreFlyValueSet(x, y, 9);
					Store.Score+=500;
					boatScoreChe = true;
				}  else if (x >= boatX + 12 && x <= boatX + 25 && y >= boatY + 2 && y <= boatY + 6){
					type = WALL;
					wall = TOP_BOTTOM;
					scoreFlyValueSet(x, y, 9);
					Store.Score+=500;
					boatScoreChe = true;
				} else if( x >= boatX + 11 && x <= boatX + 26 && y >= boatY + 18 && y <= boatY + 23){
					type = WALL;
					wall = TOP_BOTTOM;
					scoreFlyValueSet(x, y, 9);
					Store.Score+=500;
					boatScoreChe = true;
				}
			}
			// A side-wall hit with the ball at or past (150, 140) sets rightWalk. That switches
			// off the curve zones and flipper collisions for the rest of this ball.
			int t = b.intersectLeftRight(left, right);
			if (t != -1 && t < time) {
				type = WALL;
				wall = LEFT_RIGHT;
				time = t;
				if (x >= 150 && y >= 140) {
					rightWalk = true;
				}
			}
			flipper[0].calcFuture(ds);
			flipper[1].calcFuture(ds);
			
			// The top-left strip at x 0..12 and y 56..60 bounces the ball vertically once per
			// topCurve window.
			if (x >= 0 && x <= 12 && y >= 56 && y <= 60 && !topCurve) {
				type = WALL;
				wall = TOP_BOTTOM;
				topCurve = true;
				topCurveTime = System.currentTimeMillis();
			}

			t = Ball.intersect(b, flipper[turn].hinge);
			if (t != -1 && t < time) {
				type = BALL;
				time = t;
				hit = flipper[turn].hinge;
			}
			// Without frictionChe, flipper 0 only counts hits left of x 74 and flipper 1 only
			// right of x 92, so each flipper is limited to its half of the table. lessH 5000 marks
			// the ball as hit by a flipper.
			if(!leftWalk && !rightWalk){
				Segment cs;
				
				if (flipper[turn].side == Flipper.RIGHT) {
					Segment current = flipper[turn].currentFront;
					Segment future = flipper[turn].futureFront;
					t = b.intersect(current.a, current.b, future.a, future.b);
					if (t != -1) {
						if(frictionChe){
							if(t < time && !leftWalk){
								type = FLIPPER;
								time = t;
								ball.lessH=5000;
							}
						}
						else if(t < time && !leftWalk && x < 74){
							type = FLIPPER;
							time = t;
							ball.lessH=5000;
						}
					}
				} else {
					cs = flipper[turn].currentBack;
					Segment future = flipper[turn].futureBack;
					t = b.intersect(cs.a, cs.b, future.a, future.b);
					if (t != -1 && t < time) {
						type = FLIPPER;
						time = t;
						front = false;
					}
				}
	
				if (flipper[1].side == Flipper.RIGHT) {
					cs = flipper[1].currentFront;
					Segment future = flipper[1].futureFront;
					t = b.intersect(cs.a, cs.b, future.a, future.b);
					if (t != -1 && t < time) {
						type = FLIPPER2;
						time = t;
					}
					// This lessH 800 is set whenever flipper 1 is on the RIGHT side, hit or not.
					ball.lessH=800;
				} else{
					cs = flipper[1].currentBack;
					Segment future = flipper[1].futureBack;
					t = b.intersect(cs.a, cs.b, future.a, future.b);
					if (t != -1) {
						if(frictionChe){
							if(t < time && !rightWalk){
								type = FLIPPER2;
								time = t;
								front = false;
								ball.lessH=5000;
							}
						}
						else if(t < time && !rightWalk && x >= 92){
							type = FLIPPER2;
							time = t;
							front = false;
							ball.lessH=5000;
						}
					}
				}
			}
			// The piece up to the hit; NONE leaves it unused.
			int step = Math.max(1, FixedPoint.mult(ds, time));
			int dy;
			int nx;
			int ny;
			int py;
			int dx;
			Flipper f;
			Segment c;
			int ex;
			int ey;
			int l;
			int vx;
			int vy;
			int nv;
			int px;
			int w;
			int speed;
			
			switch (type) {
			// Nothing was hit, so the full remaining step is committed by swapping in the future
			// states and the loop ends.
			case NONE:
				b.swapState();
				for (int i = 0; i < 2; ++i) {
					flipper[i].swapState();
				}
				ds = 0;
				break;
			
			// The hinge acts as a round obstacle. The normal points from the ball to the hinge,
			// and when the relative normal speed nv is negative, an impulse of 2 * nv along it
			// reflects the ball.
			case BALL:
				b.calcFuture(step);
				b.swapState();
				for (int i = 0; i < 2; ++i) {
					flipper[i].calcFuture(step);
					flipper[i].swapState();
				}
				nx = hit.current[0] - b.current[0];
				ny = hit.current[1] - b.current[1];
				l = FixedPoint.sqrt(FixedPoint.mult(nx, nx) + FixedPoint.mult(ny, ny));
				nx = FixedPoint.div(nx, l);
				ny = FixedPoint.div(ny, l);
				vx = hit.velocity[0] - b.velocity[0];
				vy = hit.velocity[1] - b.velocity[1];
				nv = FixedPoint.mult(nx, vx) + FixedPoint.mult(ny, vy);
				if (nv < 0) {
					b.addImpuse(nx, ny, 2 * nv);
				}
				b.velocity[1] = correctVelocity(b.velocity[1]);
				ds = ds - step;
				if (turn == 0) {
					initProbe();
				} else {
					turn = 0;
				}
				break;
				
			// The ball and flippers are advanced to the hit time and committed, then one velocity
			// component is negated.
			case WALL:
				b.calcFuture(step);
				b.swapState();
				for (int i = 0; i < 2; ++i) {
					flipper[i].calcFuture(step);
					flipper[i].swapState();
				}
				// LEFT_RIGHT negates the x velocity; any other value negates y.
				if (wall == LEFT_RIGHT) {
					b.velocity[0] = -b.velocity[0];
				} else {
					b.velocity[1] = -b.velocity[1];
				}
				ds -= step;
				break;
				
			// The flipper's velocity at the contact point is its angular speed w times the offset
			// from the hinge, plus the hinge velocity. It is subtracted so that nv is the ball's
			// approach speed along the segment normal (-ey, ex).
			case FLIPPER:
				f = flipper[turn];
				b.calcFuture(step);
				b.swapState();
				for (int i = 0; i < 2; ++i) {
					flipper[i].calcFuture(step);
					flipper[i].swapState();
				}
				c = front ? f.currentFront : f.currentBack;
				ex = c.a[0] - c.b[0];
				ey = c.a[1] - c.b[1];
				l = FixedPoint.sqrt(FixedPoint.mult(ex, ex) + FixedPoint.mult(ey, ey));
				nx = -ey;
				ny = ex;
				nx = FixedPoint.div(nx, l);
				ny = FixedPoint.div(ny, l);
				px = b.current[0] - FixedPoint.mult(nx, b.radius);
				py = b.current[1] - FixedPoint.mult(ny, b.radius);
				dx = px - f.hinge.current[0];
				dy = py - f.hinge.current[1];
				vx = b.velocity[0];
				vy = b.velocity[1];
				w = f.angleDelta;
				vx -= FixedPoint.mult(-w, dy);
				vy -= FixedPoint.mult(w, dx);
				vx -= f.hinge.velocity[0];
				vy -= f.hinge.velocity[1];
				nv = FixedPoint.mult(nx, vx) + FixedPoint.mult(ny, vy);
				if (nv < 0) {
					// The bounce is 2.625 times the approach (172032 / 65536), capped at 349525.
					// For example, nv = -65536 gives 172032, and nv = -196608 would give 516096,
					// which is capped.
					speed = -FixedPoint.mult(172032, nv);
					if (speed > 349525) {
						speed = 349525;
					}
					b.addImpuse(nx, ny, speed);
				}
				b.velocity[1] = correctVelocity(b.velocity[1]);
				ds = ds - step;
				if (turn == 1) {
					turn = 0;
					initProbe();
				}
				// Starts the 1000 ms frictionChe window that game() checks at its top.
				waitCurveTime=System.currentTimeMillis();
				frictionChe=true;
				break;
				
			case FLIPPER2:
				f = flipper[1];
				b.calcFuture(step);
				b.swapState();
				for (int i = 0; i < 2; ++i) {
					flipper[i].calcFuture(step);
					flipper[i].swapState();
				}
				c = front ? f.currentFront : f.currentBack;
				ex = c.a[0] - c.b[0];
				ey = c.a[1] - c.b[1];
				l = FixedPoint.sqrt(FixedPoint.mult(ex, ex) + FixedPoint.mult(ey, ey));
				nx = -ey;
				ny = ex;
				nx = FixedPoint.div(nx, l);
				ny = FixedPoint.div(ny, l);
				px = b.current[0] - FixedPoint.mult(nx, b.radius);
				py = b.current[1] - FixedPoint.mult(ny, b.radius);
				dx = px - f.hinge.current[0];
				dy = py - f.hinge.current[1];
				vx = b.velocity[0];
				vy = b.velocity[1];
				w = f.angleDelta;
				vx -= FixedPoint.mult(-w, dy);
				vy -= FixedPoint.mult(w, dx);
				vx -= f.hinge.velocity[0];
				vy -= f.hinge.velocity[1];
				nv = FixedPoint.mult(nx, vx) + FixedPoint.mult(ny, vy);
				if (nv < 0) {
					speed = -FixedPoint.mult(172032, nv);
					if (speed > 349525) {
						speed = 349525;
					}
					b.addImpuse(nx, ny, speed);
				}
				b.velocity[1] = correctVelocity(b.velocity[1]);
				ds = ds - step;
				waitCurveTime=System.currentTimeMillis();
				frictionChe=true;
			break;
			}
		}
	}

	/**
	 * The probe takes the ball's position with zero velocity. calcFuture(0) then swapState make
	 * that position its current state, and only then is the ball's velocity copied in.
	 */
	private void initProbe() {
		probe.setPosition(ball.current[0], ball.current[1]);
		probe.setVelocity(0, 0);
		probe.calcFuture(0);
		probe.swapState();
		probe.setVelocity(ball.velocity[0], ball.velocity[1]);
	}

	/**
	 * Keeps vertical speed at 41943 (about 0.64 ONE) or more. Turn 0 forces it negative and turn 1
	 * positive, so 10000 becomes 41943 and then -41943 on turn 0.
	 */
	private int correctVelocity(int vy) {
		if (Math.abs(vy) < 41943) {
			if (vy >= 0) {
				vy = 41943;
			} else {
				vy = -41943;
			}
		}
		if (turn == 0) {
			if (vy > 0) {
				vy = -vy;
			}
		} else {
			if (vy < 0) {
				vy = -vy;
			}
		}
		return vy;
	}

	/**
	 * Each loop samples an arc through the Trigo offsets and tests the ball pixels against a small
	 * box at every sample. A matching zone rewrites the velocity and usually sets topCurve, so
	 * later samples in the same call fail the !topCurve test.
	 */
	private void leftCurveFunc() {
	
		for (int i = 204; i < 245; i++) {
			if (x >= Trigo.circlex(85, i) + 84 && x <= Trigo.circlex(85, i) + 88
					&& y >= Trigo.circley(85, i) + 90 && y <= Trigo.circley(85, i) + 94
					&& !topCurve) {
				if(ball.velocity[0] > 0){
					ball.velocity[0]=ball.velocity[0]*4;
					ball.velocity[1]=-(ball.velocity[1]*2);
				}
				else if(ball.velocity[1] > 0){
					ball.velocity[0]=-ball.velocity[0];
					ball.velocity[1]=ball.velocity[1];
				}else{
					ball.velocity[0]=-(ball.velocity[0]*3);
					ball.velocity[1]=-ball.velocity[1];
				}
				addFriction();
				topCurve = true;
				topCurveTime = System.currentTimeMillis();
			}
		}
		for (int i = 246; i < 260; i++) {
			if (x >= Trigo.circlex(85, i) + 84 && x <= Trigo.circlex(85, i) + 88
					&& y >= Trigo.circley(85, i) + 90 && y <= Trigo.circley(85, i) + 94
					&& !topCurve) {
				topCurve = true;
				topCurveTime = System.currentTimeMillis();
				if(ball.velocity[0] > 0){
					ball.velocity[0]=ball.velocity[0]*2;
					ball.velocity[1]=-(ball.velocity[1]*2);
				} else {
					ball.velocity[0]=ball.velocity[0];
					ball.velocity[1]=-(ball.velocity[1]*2);
				}
			}
			// This addFriction call runs on each of the 14 samples, whether or not the ball is in
			// the zone.
			addFriction();
		}
		for (int i = 261; i < 280; i++) {
			if (x >= Trigo.circlex(85, i) + 84 && x <= Trigo.circlex(85, i) + 88
					&& y >= Trigo.circley(85, i) + 90 && y <= Trigo.circley(85, i) + 94
					&& !topCurve) {
				topCurve = true;
				topCurveTime = System.currentTimeMillis();
				if (ball.velocity[0] > 0) {
					ball.velocity[1] = ball.velocity[1];
					ball.velocity[1] = -ball.velocity[1];
				} else {
					ball.velocity[0] = ball.velocity[0];
					ball.velocity[1] = -ball.velocity[1];
				}
				addFriction();
			}
		}
		for (int i = 281; i < 310; i++) {
			if (x >= Trigo.circlex(85, i) + 84 && x <= Trigo.circlex(85, i) + 88
					&& y >= Trigo.circley(85, i) + 90 && y <= Trigo.circley(85, i) + 94
					&& !topCurve) {
				topCurve = true;
				topCurveTime = System.currentTimeMillis();
				if (ball.velocity[0] > 0) {
					if (ball.velocity[1] > 0) {
						ball.velocity[0] = -ball.velocity[0];
						ball.velocity[1] = ball.velocity[1] * 5;
					} else {
						ball.velocity[0] = ball.velocity[0];
						ball.velocity[1] = -ball.velocity[1];
					}
				} else {
					ball.velocity[0] = ball.velocity[0];
					ball.velocity[1] = -ball.velocity[1];
				}
				addFriction();
			}
		}
		for (int i = 311; i < 340; i++) {
			if (x >= Trigo.circlex(85, i) + 84 && x <= Trigo.circlex(85, i) + 88
					&& y >= Trigo.circley(85, i) + 90 && y <= Trigo.circley(85, i) + 94
					&& !topCurve) {
				topCurve = true;
				topCurveTime = System.currentTimeMillis();
				if (ball.velocity[0] > 0) {
					if (ball.velocity[1] > 0) {
						ball.velocity[0] = -ball.velocity[0];
						ball.velocity[1] = ball.velocity[1];
					} else {
						ball.velocity[0] = -(ball.velocity[0]*3);
						ball.velocity[1] = -ball.velocity[1];
					}
				} else {
					ball.velocity[0] = ball.velocity[0];
					ball.velocity[1] = -ball.velocity[1];
				}
			}
			// As above, addFriction runs on all 29 samples of this loop every call.
			addFriction();
		}
		// Lower-left slope. Before Side is set it deflects the ball under topCurve, and afterwards
		// it deflects under topCurve2 and clears topCurve when the ball moves right.
		for (int i = -7; i < 64; i++) {
			if (x >= Trigo.circlex(i, 41) + 10 && x <= Trigo.circlex(i, 41) + 15
					&& y >= Trigo.circley(i, 41) + 154 && y <= Trigo.circley(i, 41) + 158) {
				if (!Side && !topCurve) {
					if (ball.velocity[0] > 0) {
						if (ball.velocity[1] > 0) {
							ball.velocity[0] = ball.velocity[0]*4;
							ball.velocity[1] = ball.velocity[1] - (ball.velocity[1]/2+ball.velocity[1]/2);
						}
					} else {
						if (ball.velocity[1] > 0) {
							System.out.println("kk");
							ball.velocity[0] = -(ball.velocity[0]*4);
							ball.velocity[1] = ball.velocity[1] - ball.velocity[1];
						} else{
							ball.velocity[0] = -(ball.velocity[0]);
							ball.velocity[1] = ball.velocity[1]*3;
						}
					}
					topCurve = true;
					topCurveTime = System.currentTimeMillis();
				} else if (Side && !topCurve2) {
					if (ball.velocity[0] > 0) {
						topCurve = false;
						ball.velocity[0] = -ball.velocity[0];
						ball.velocity[1] = ball.velocity[1]*4;
					} else{
						ball.velocity[0] = -(ball.velocity[0]*4);
						ball.velocity[1] = ball.velocity[1];
					}
					topCurve2 = true;
					topTime2 = System.currentTimeMillis();
				}
				addFriction();
			}
		}

		// The left outlane sets leftWalk and forces velocity (69921, 39955), replacing whatever
		// the branches above assigned. It also sets Side, so the slope above switches to its
		// second behaviour.
		for (int i = -7; i < 75; i++) {
			if (x >= Trigo.circlex(i, 41) && x <= Trigo.circlex(i, 41) + 4
					&& y >= Trigo.circley(i, 41) + 162 && y <= Trigo.circley(i, 41) + 166
					&& !topCurve) {
				if (ball.velocity[0] > 0) {
					if (ball.velocity[1] > 0) {
						ball.velocity[0] = ball.velocity[0]*5;
						ball.velocity[1] = ball.velocity[1];
					}
				} else{
					if (ball.velocity[1] > 0) {
						ball.velocity[0] = ball.velocity[0]*4;
						ball.velocity[1] = -ball.velocity[1];
					}else{
						ball.velocity[0] = -(ball.velocity[0]);
						ball.velocity[1] = ball.velocity[1];
					}
				}
				leftWalk = true;
				if (leftWalk) {
					ball.velocity[0] = 69921;
					ball.velocity[1] = 39955;
				}
				addFriction();
				Side = true;
				topCurve = true;
				topCurveTime = System.currentTimeMillis();
			}
		}
		// The left glow bumper adds 450 and lights glow frame 1. leftGlowChe blocks it and the
		// second bumper until their type-5 popup is released 20 cycles later.
		for(int i=23;i<43;i++){
			if(x>= Trigo.circlex(i, 41) +22 && x <= Trigo.circlex(i, 41) +26 
					&& y>=Trigo.circley(i, 41) +140 && y<= Trigo.circley(i, 41) +146 && !leftGlowChe){
				if (ball.velocity[0] > 0) {
					if (ball.velocity[1] > 0) {
						lessVel[0] = ball.velocity[0];
						lessVel[1] = ball.velocity[1];
						ball.velocity[0] = ball.velocity[0]*5;
						ball.velocity[1] = -ball.velocity[1];
					}
				} else {
					if (ball.velocity[1] > 0) {
						ball.velocity[0] = -(ball.velocity[0]*7);
						ball.velocity[1] = -ball.velocity[1];
					}else{
						ball.velocity[0] = -(ball.velocity[0]);
						ball.velocity[1] = ball.velocity[1]*5; 
					}
				}
				leftGlowChe=true;
				addFriction();
				leftGlowFrame=1;
				scoreFlyValueSet(x, y, 5);
				Store.Score+=450;
			}
		}
		
		// The second left glow bumper, also gated by topCurve2, sets topCurve2 and clears topCurve
		// so that the upper zones can react again at once.
		for(int i=23;i<43;i++){
			if(x>= Trigo.circlex(i, 41) +14 && x <= Trigo.circlex(i, 41) +20 
					&& y>=Trigo.circley(i, 41) +142 && y<= Trigo.circley(i, 41) +146 && !topCurve2 && !leftGlowChe){
				if (ball.velocity[0] > 0) {
					if (ball.velocity[1] > 0) {
						lessVel[0] = ball.velocity[0];
						lessVel[1] = ball.velocity[1];
						ball.velocity[0] = -(ball.velocity[0]*2);
						ball.velocity[1] = ball.velocity[1];
					}else{
						ball.velocity[0] = -ball.velocity[0];
						ball.velocity[1] = ball.velocity[1]*2;
					}
				} else {
					if (ball.velocity[1] > 0) {
						ball.velocity[0] = -(ball.velocity[0]*2);
						ball.velocity[1] = -(ball.velocity[1]*2);
					}else{
						ball.velocity[0] = -(ball.velocity[0]);
						ball.velocity[1] = ball.velocity[1];
					}
				}
				addFriction();
				topCurve2 = true;
				topCurve = false;
				topTime2 = System.currentTimeMillis();
				leftGlowFrame=2;
				scoreFlyValueSet(x, y, 5);
				Store.Score+=450;
			}
		}
	}

	/**
	 * Reaching x >= 160 and y >= 150 sets Side for the rest of the ball, which changes the first
	 * right zone from deflecting under rightBot to sending the ball back with rightWalk.
	 */
	private void rightCurveFunc() {
		if (x >= 160 && y >= 150) {
			Side = true;
		}
		for (int i = -7; i < 64; i++) {
			if (x >= Trigo.circlex(i, 138) + 151 && x <= Trigo.circlex(i, 138) + 155
					&& y >= Trigo.circley(i, 138) + 150 && y <= Trigo.circley(i, 138) + 159) {
				if (!Side && !rightBot) {
					if (ball.velocity[0] > 0) {
						if (ball.velocity[1] > 0) {
							ball.velocity[0] = -ball.velocity[0];
							ball.velocity[1] = ball.velocity[1] - ball.velocity[1];
						}else{
							ball.velocity[0] = -ball.velocity[0];
							ball.velocity[1] = ball.velocity[1]*1;
						}
					} else{
						ball.velocity[0] = ball.velocity[0]*2;
						ball.velocity[1] = -ball.velocity[1];
					}
					rightBot = true;
					topCurve2 = false;
					rightBotTime = System.currentTimeMillis();
				} else if (Side && !topCurve2) {
					ball.velocity[0] = -ball.velocity[0];
					ball.velocity[1] = ball.velocity[1];
					rightWalk = true;
					topCurve2 = true;
					topTime2 = System.currentTimeMillis();
				}
				addFriction();
			}
		}

		// The right outlane. When rightWalk is already set, it forces velocity (-79921, 39955)
		// after the deflection.
		for (int i = 0; i < 80; i++) {
			if (x >= Trigo.circlex(i, 138) + 163 && x <= Trigo.circlex(i, 138) + 167
					&& y >= Trigo.circley(i, 138) + 162 && y <= Trigo.circley(i, 138) + 166
					&& !topCurve) {
				if (ball.velocity[0] > 0) {
					ball.velocity[0] = -(ball.velocity[0]*4);
					ball.velocity[1] = ball.velocity[1];
				} else{
					ball.velocity[0] = -(ball.velocity[0]);
					ball.velocity[1] = -(ball.velocity[1]*2);
				}
				if (rightWalk) {
					ball.velocity[0] = -79921;
					ball.velocity[1] = 39955;
				}
				addFriction();
				topCurve = true;
				topCurveTime = System.currentTimeMillis();
			}
		}

		// The right glow bumper adds 450 with a type-55 popup. It is gated only by topCurve, so it
		// can score again once the 250 ms window ends.
		for (int i = 15; i < 43; i++) {
			if (x >= Trigo.circlex(i, 138) + 129 && x <= Trigo.circlex(i, 138) + 134
					&& y >= Trigo.circley(i, 138) + 142 && y <= Trigo.circley(i, 138) + 146
					&& !topCurve) {
				if (ball.velocity[0] > 0) {
					if (ball.velocity[1] > 0) {
						ball.velocity[0] = -(ball.velocity[0]*4);
						ball.velocity[1] = -(ball.velocity[1] - ball.velocity[1]/2);
					} else{
						ball.velocity[0] = -ball.velocity[0];
						ball.velocity[1] = ball.velocity[1]*6;
					}
				} else {
					ball.velocity[0] = ball.velocity[0]*4;
					ball.velocity[1] = ball.velocity[1] - (ball.velocity[1]/2+ball.velocity[1]/4);
				}
				addFriction();
				topCurve = true;
				topCurveTime = System.currentTimeMillis();
				scoreFlyValueSet(x, y, 55);
				Store.Score+=450;
				rightGlowFrame=1;
			}
		}

		// The second right glow bumper reacts only to a ball moving left or not moving down, and
		// is gated by topCurve2.
		for (int i = 23; i < 43; i++) {
			if ((ball.velocity[0] < 0 || ball.velocity[1] <= 0) && x >= Trigo.circlex(i, 138) + 143
					&& x <= Trigo.circlex(i, 138) + 148 && y >= Trigo.circley(i, 138) + 142
					&& y <= Trigo.circley(i, 138) + 147 && !topCurve2) {
				if (ball.velocity[0] > 0) {
					if (ball.velocity[1] > 0) {
						ball.velocity[0] = -(ball.velocity[0]*4);
						ball.velocity[1] = -(ball.velocity[1]*2);
					} else{
						ball.velocity[0] = ball.velocity[0]*4;
						ball.velocity[1] = ball.velocity[1]*2;
					}
				} else {
					if (ball.velocity[1] > 0) {
						ball.velocity[0] = -ball.velocity[0];
						ball.velocity[1] = ball.velocity[1] - ball.velocity[1];
					} else{
						ball.velocity[0] = -ball.velocity[0];
						ball.velocity[1] = -ball.velocity[1];
					}
				}
				addFriction();
				topCurve2 = true;
				rightBot = false;
				topTime2 = System.currentTimeMillis();
				scoreFlyValueSet(x, y, 55);
				Store.Score+=450;
				rightGlowFrame=2;
			}
		}

	}

	/**
	 * Slows a ball that is moving right at 70000 or more, or up at 70000 or more, by subtracting a
	 * twelfth of ball.instant. For example, an instant x of 120000 takes 10000 off velocity[0].
	 */
	private void addFriction() {
		int[] v = ball.velocity;
		if (ball.velocity[0] >= 70000 || ball.velocity[1] <= -70000) {
			int[] i = ball.instant;
			v[0] -= i[0] / 12;
			v[1] -= i[1] / 12;
		}
	}
	
	/**
	 * When the count passes 0 to -1, an exit request quits. Otherwise a level below 5 is raised
	 * and the table refreshed, and a finished game opens name entry and resets the level to 1. The
	 * loading view then closes.
	 */
	private void advertisementFunc(){
			if(System.currentTimeMillis()-advertiseTime>(divide)*100){
				advertiseTime=System.currentTimeMillis();
				Store.lodingCount--;
				if(Store.lodingCount==-1){
					if(Store.gameExit){
						Store.gameCanvas.Quit();
					}
					else{
						if(Store.level < 5){
							Store.level++;
							refresh();
						}else if(gameOver){
							Store.inputName=new GetInput(7);
							Store.menuScreen = new MenuScreen((byte)6);
							Store.gameCanvas.SetScreen(Store.menuScreen);
							gameOver=false;
							Store.level=1;
						}
							
					}
					gameLoading=false;
				}
			}
		}
	
	/**
	 * Resets every per-ball flag, timer and position, rebuilds both flippers and returns to
	 * GAME_SERVE. Store.Score and Store.level are kept. It also clears gameLoading and sets
	 * lodingCount to 10, so callers wanting the loading view set them afterwards.
	 */
	private void refresh(){
		topCurve = false;
		topCurveTime = 0;
		leftGlowFrame = 0;
		leftGlowChe = false;
		rightGlowFrame = 0;
		playTennis = false;
		tennisFrame = 0;
		kickFrame = 0;
		kickTime = 0;
		tenRand = 0;
		tenPlayerHit = false;
		tenX = 30;
		tenY = 59;
		tenSpeed = 0;
		playCricket = false;
		batChe = false;
		bowling = false;
		bowlRand = 0;
		batFrame = 0;
		shot = 0;
	    batTime = 0;
		Side = false;
		topCurve2 = false;
		rightWalk = false;
		topTime2 = 0;
		bbqTime=0;
		boatFrameTime = 0;
		boatTime = 0;
		boatFrame = 0;
		bbqChe=false;
		boatChe=false;
		playBoating = false;
		boatMove = false;
		boatX = 58;
		boatY = 105;
		boatScoreChe=false;
		swimGlowFrame = 0;
		swimX = 92;
		swimY = 155;
		playSwiming = false;
		swimTime = 0;
		swimFrameTime = 0;
		swimAngle = 22;
		swimChe = false;
		swimScoreChe = false;
		leftWalk = false;
		rightBot = false;
		rightBotTime=0;
		sunChe=false;
		sunHideChe=false;
		leftJumpFrame=7;
		sunHideTime=0;
		sunFireCount=0;
		downKey = false;
		gameStart = false;
		startSpeedTime = 0;
		shootX = 166;
		shootY = 178;
		x = 167;
		y = 173;
		startSpeed = 0;
		ang = 270;
		curveAngle = 340;
		shoot = false;
		curveChe=false;
		Store.lodingCount=10;
		gameLoading=false;
		frictionChe=false;
	    advertiseTime=0;
	    flipper[0] = new Flipper();
		flipper[1] = new Flipper();
		flipper[1].flip = true;
		flipper[0].hinge.setPosition(349525, 1020981);
		flipper[1].hinge.setPosition(650000, 1020981);
		initGame();
		ball.setPosition(MAX / 2, MAX / 2);
		gameState = GAME_SERVE;
		for (int i = 0; i < 5; i++) {
			scoreFly[i] = false;
		}

		for (int i = 0; i < 10; i++) {
			sunriseCount[i] = i * 10;
		}
	}
	
	/**
	 * Flippers swing on a key press and stop in ReleaseEvents. They do not respond during tennis
	 * or cricket batting, when GameCycle uses the same keys to move the player or pick a stroke.
	 */
	private void keyPressed(int key){
		if ((key == KeyConstant.KEY_LEFT || key == KeyConstant.KEY_NUM4) && !playTennis && !batChe
				&& gameStart && !gamePause) {
			flipper[0].swing();
			ball.lessH=800;
		}
		if (key == KeyConstant.KEY_RIGHT || key == KeyConstant.KEY_NUM6) {
			if (!playTennis && !batChe && gameStart && !gamePause) {
				flipper[1].swing();
				ball.lessH=800;
			}
		}
		if (key==KeyConstant.KEY_DOWN || key==KeyConstant.KEY_NUM8) {
			// The plunger can only be pulled from the resting position y 173, facing up (ang 270):
			// a ball swinging back down through 173 would else be shot down, out of the table.
			if (!gameStart && y == 173 && ang == 270) {
				downKey = true;
			}
		}
		// The right soft key goes to name entry after game over, to the menu while paused, and
		// otherwise pauses. The left soft key resumes.
		if(key==KeyConstant.KEY_RIGHT_SOFTKEY && !gameLoading){
			if(gameOver){
				Store.inputName=new GetInput(7);
				Store.menuScreen = new MenuScreen((byte)6);
				Store.gameCanvas.SetScreen(Store.menuScreen);
				gameOver=false;
				Store.level=1;
			}else if(gamePause && !gameLoading){
				Store.menuScreen=new MenuScreen((byte)1);
				Store.gameCanvas.SetScreen(Store.menuScreen);
			}else{
				gamePause=true;
			}
		}
		if(key==KeyConstant.KEY_LEFT_SOFTKEY && gamePause && !gameLoading){
			gamePause=false;
		}
	}
	
	/**
	 * Release codes: -3 or 4 stops the left flipper, -4 or 6 the right one, and -2 or 8 ends the
	 * plunger pull.
	 */
	private void ReleaseEvents(){
		if(Store.release==-3 || Store.release==Canvas.KEY_NUM4){
			flipper[0].stop();
		}
		if(Store.release==-4 || Store.release==Canvas.KEY_NUM6){
			flipper[1].stop();
		}
		if(Store.release==-2 || Store.release==Canvas.KEY_NUM8){
			downKey=false;
		}
		
	}
}
