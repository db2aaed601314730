package unnamed;

public class GameScreen {
   Game screen;
   String[] pAnim;
   int pIntro;
   boolean pHasItemCode;
   boolean pSetOption;
   boolean pOtherPieces;
   public static GameData game;
   TurnController turn;
   public static App control;
   Picture begin4;
   Picture overlay;
   Picture rosterImage;
   byte pWarp;
   int sW;
   Point pFadeColor;
   Picture begin1;
   Picture rad;
   Picture begin2;
   Animator footWord;
   Point begin5;
   int state;
   int pFocus;
   int pY1;
   int pLastOption;
   int pY2;
   public static boolean menuOpen;
   boolean pSquare;
   int pKey = Game.width;

   void setOption(int option, boolean restart) {
      int menuClosed = 0;
      if (option != -1 && option >= 0 && option < game.optionCount) {
         if (option == 0 && (this.state == 0 || this.state == 9) || this.screen.busy) {
            return;
         }

         this.pY2 = this.pFocus;
         if (option != this.pFocus) {
            this.pY1 = this.pFocus;
         }

         MidiPlayer.currentChannel = -1;
         this.pFocus = option;
         Game.resetView(Game.labelView);
         Game.resetView(Game.text);
         game.setPhase(1);
         game.setStep(0);
         game.setTint((byte)0, (byte)0, (byte)0);
         game.setPalette(-15103871, -16667219, -2752513, -1, -16777216);
         if (restart) {
            game.options[option].reset();
         }

         setMenuOpen(true);
         int lineCount = 5;
         game.setCount(5);
         switch (option) {
            case 0: {
               this.screen.midi.allNotesOff();
               setMenuOpen(true);
               if (control.getState() == 1) {
                  int[] items = new int[]{};
                  int[] targets = new int[]{};
                  int hidden = 0;
                  switch (this.state) {
                     case 1:
                     case 2:
                     case 3:
                     case 4:
                        break;
                     default:
                        items[1] = -1;
                        targets[1] = -1;
                        ++hidden;
                        items[2] = -1;
                        targets[2] = -1;
                        ++hidden;
                        break;
                  }

                  if (control.match.restricted && (this.turn.choice == -1 || this.turn.choice == this.turn.card.striker) && items[2] != -1) {
                     items[2] = -1;
                     targets[2] = -1;
                     ++hidden;
                  }

                  int length = items.length;
                  game.clearBuffers();
                  game.setCount(length - hidden);
                  game.addMenu(option, items, targets, 78, -1, length, -1, -1, 1, -1);
                  game.addItems(option, items, length);
                  game.setVersion(game.header().height);
                  break;
               }

               int[] items = new int[]{};
               int[] targets = new int[]{};
               int length = items.length;
               game.setCount(length);
               game.addMenu(option, items, targets, 78, -1, length, -1, -1, 1, -1);
               game.addItems(option, items, length);
               game.setVersion(game.header().height);
               break;
            }
            case 1: {
               byte[][] rows = new byte[this.turn.card.bowlerCount - 1][];
               int maxOvers = Game.limit / 5;
               int row = 0;

               for(int k = this.turn.card.bowlerCount - 1; k >= 0; --k) {
                  int index = this.turn.card.bowlerCount - 1 - k;
                  if (this.turn.card.bowlers[index].nameIndex != -1 && index != this.turn.card.bowler && this.turn.card.bowlers[index].balls / control.match.ballsPerOver < maxOvers) {
                     String suffix;
                     if (Game.tracker.players[0].pieces[this.turn.card.bowlers[index].nameIndex].has(16)) {
                        suffix = "";
                     } else {
                        suffix = "";
                     }

                     if (Game.tracker.players[0].pieces[this.turn.card.bowlers[index].nameIndex].has(256)) {
                        suffix = suffix + "";
                     } else if (Game.tracker.players[0].pieces[this.turn.card.bowlers[index].nameIndex].has(128)) {
                        suffix = suffix + "";
                     } else if (Game.tracker.players[0].pieces[this.turn.card.bowlers[index].nameIndex].has(512)) {
                        suffix = suffix + "";
                     } else if (Game.tracker.players[0].pieces[this.turn.card.bowlers[index].nameIndex].has(1024)) {
                        suffix = suffix + "";
                     }

                     byte[] suffixBytes = suffix.getBytes();
                     int start = 0;
                     rows[row] = new byte[Game.tracker.players[0].pieces[this.turn.card.bowlers[index].nameIndex].image.length + suffixBytes.length];
                     this.screen.copyInto(rows[row], Game.tracker.players[0].pieces[this.turn.card.bowlers[index].nameIndex].image, 0);
                     int end = 0 + Game.tracker.players[0].pieces[this.turn.card.bowlers[index].nameIndex].image.length;
                     this.screen.copyInto(rows[row++], suffixBytes, end);
                  }
               }

               int rowCount = row;
               game.setCount(rowCount);
               game.addMenu(option, (int[])null, (int[])null, 85, -1, rowCount, 9, -1, 1, -1);
               game.addItems(option, (int[])null, rowCount);
               game.setPayload(rows);
               break;
            }
            case 2: {
               game.setTint((byte)0, (byte)0, (byte)1);
               Game.hud.setVisible(false);
               int leftTarget = -1;
               int rightTarget = -1;
               int leftIcon = -1;
               int rightIcon = -1;
               if (this.pY1 == 8) {
                  rightTarget = 8;
                  rightIcon = 6;
               } else {
                  leftTarget = 3;
                  leftIcon = 2;
               }

               int noIndex = -1;
               int side;
               if (control.match.primaryKey == Game.homeId) {
                  side = 0;
               } else {
                  side = 1;
               }

               byte[] title = ("\n" + Game.texts[35 + control.match.primaryKey] + '\n' + '\n').getBytes();
               String[] lines = new String[this.turn.card.batterCount];
               int linesLength = 0;
               char rowBase = (char)Game.labelView.textWidth("".getBytes(), GameData.textFont);

               for(int k = this.turn.card.batterCount - 1; k >= 0; --k) {
                  int index = this.turn.card.batterCount - 1 - k;
                  lines[index] = "";
                  if (this.turn.card.batters[index].outType != 104 || index == this.turn.card.striker || index == this.turn.card.nonStriker) {
                     String status = "" + this.pAnim[this.turn.card.batters[index].outType - 52];
                     // the pad characters fill each column up to a fixed width
                     char pad = (char)((char)Game.labelView.textWidth("".getBytes(), GameData.textFont) - Game.labelView.textWidth(status.getBytes(), GameData.textFont));
                     lines[index] = lines[index] + status + "" + pad + "";
                  }

                  if (this.turn.card.batters[index].ballsFaced != 0 || this.turn.card.batters[index].outType != 104 || index == this.turn.card.striker || index == this.turn.card.nonStriker) {
                     char width = (char)Game.labelView.textWidth("".getBytes(), GameData.textFont);
                     String figures = "" + this.turn.card.batters[index].runs + "" + this.turn.card.batters[index].ballsFaced + "";
                     char pad = (char)(width - Game.labelView.textWidth(figures.getBytes(), GameData.textFont));
                     lines[index] = lines[index] + figures + "" + pad + "";
                  }

                  lines[index] = lines[index] + "";
                  linesLength += lines[index].length();
               }

               char columnBase = (char)Game.labelView.textWidth("".getBytes(), GameData.textFont);
               char pad1 = (char)(columnBase - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               char pad2 = (char)(columnBase - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               char pad3 = (char)(columnBase - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               byte[] columns = ("" + pad1 + "" + "" + pad2 + "" + "" + pad3 + "" + "" + '\n').getBytes();
               int oversRemainder = this.turn.card.ballsBowled % control.match.ballsPerOver;
               char oversPad;
               if (oversRemainder > 0) {
                  oversPad = (char)(columnBase - Game.labelView.textWidth(("" + this.turn.card.ballsBowled / control.match.ballsPerOver + "" + oversRemainder).getBytes(), GameData.textFont));
               } else {
                  oversPad = (char)(columnBase - Game.labelView.textWidth(("" + this.turn.card.ballsBowled / control.match.ballsPerOver).getBytes(), GameData.textFont));
               }

               char extrasPad = (char)(columnBase - Game.labelView.textWidth(("" + this.turn.card.extras).getBytes(), GameData.textFont));
               char scorePad = (char)(columnBase - Game.labelView.textWidth(("" + this.turn.card.totalRuns + "" + this.turn.card.wicketsLost).getBytes(), GameData.textFont));
               byte[] totals;
               if (oversRemainder > 0) {
                  totals = ("" + this.turn.card.ballsBowled / control.match.ballsPerOver + "" + oversRemainder + "" + oversPad + "" + this.turn.card.extras + "" + extrasPad + "" + this.turn.card.totalRuns + "" + this.turn.card.wicketsLost + "" + scorePad + "" + "").getBytes();
               } else {
                  totals = ("" + this.turn.card.ballsBowled / control.match.ballsPerOver + "" + oversPad + "" + this.turn.card.extras + "" + extrasPad + "" + this.turn.card.totalRuns + "" + this.turn.card.wicketsLost + "" + scorePad + "" + "").getBytes();
               }

               int padding = 8;
               byte[] text = new byte[title.length + Game.tracker.players[side].reserved + this.turn.card.batterCount + linesLength + 8 + columns.length + totals.length];
               int start = 0;
               Game.scramble(text);
               this.screen.copyInto(text, title, 0);
               int pos = 0 + title.length;

               for(int k = this.turn.card.batterCount - 1; k >= 0; --k) {
                  int index = this.turn.card.batterCount - 1 - k;
                  if (this.turn.card.batters[index].nameIndex != -1) {
                     this.screen.copyInto(text, Game.tracker.players[side].pieces[this.turn.card.batters[index].nameIndex].image, pos);
                     int next = pos + Game.tracker.players[side].pieces[this.turn.card.batters[index].nameIndex].image.length;
                     if (!control.match.hasFlag(2048) && !control.match.hasFlag(4096) && index == this.turn.card.striker) {
                        text[next++] = 32;
                        text[next++] = 42;
                     }

                     byte[] lineBytes = lines[index].getBytes();
                     this.screen.copyInto(text, lineBytes, next);
                     pos = next + lineBytes.length;
                     text[pos++] = 10;
                  }
               }

               this.screen.copyInto(text, columns, pos);
               int totalsPos = pos + columns.length;
               this.screen.copyInto(text, totals, totalsPos);
               int end = totalsPos + totals.length;

               for(int k = this.turn.card.batterCount - 1; k >= 0; --k) {
                  lines[k] = null;
               }

               text[end - 1] = 0;
               game.setTint((byte)0, (byte)0, (byte)1);
               game.setPalette(-2752513, -16667219, -15103871, -1, -16777216);
               this.sendPacket(text, true, 8);
               Game.text.view.saveStyle(Game.viewStyle);
               Game.viewStyle.lineCount = 3;
               Game.text.view.setStyle(Game.viewStyle);
               game.writeData(text, Game.viewStyle.lineCount);
               game.addMenu(option, (int[])null, (int[])null, 80, -2, 0, leftTarget, rightTarget, leftIcon, rightIcon);
               break;
            }
            case 3: {
               game.setTint((byte)0, (byte)0, (byte)1);
               Game.hud.setVisible(false);
               int leftTarget = -1;
               int rightTarget = -1;
               int leftIcon = -1;
               int rightIcon = -1;
               if (this.pY1 == 8) {
                  rightTarget = 8;
                  rightIcon = 6;
               } else if (this.pY1 == 2) {
                  leftTarget = 4;
                  leftIcon = 2;
               }

               int noIndex = -1;
               int side;
               if (control.match.primaryKey == Game.homeId) {
                  side = 0;
               } else {
                  side = 1;
               }

               byte[] title = ("\n" + Game.texts[35 + control.match.primaryKey] + '\n').getBytes();
               char base = (char)Game.labelView.textWidth("".getBytes(), GameData.textFont);
               char pad1 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               char pad2 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               char pad3 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               char pad4 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               byte[] columns = ("" + pad1 + "" + "" + pad2 + "" + "" + pad3 + "" + "" + pad4 + "" + "" + '\n').getBytes();
               String[] lines = new String[this.turn.card.batterCount];
               int linesLength = 0;

               for(int k = this.turn.card.batterCount - 1; k >= 0; --k) {
                  int index = this.turn.card.batterCount - 1 - k;
                  if (this.turn.card.batters[index].ballsFaced != 0 || this.turn.card.batters[index].outType != 104 || index == this.turn.card.striker || index == this.turn.card.nonStriker) {
                     char runsPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.batters[index].runs).getBytes(), GameData.textFont));
                     char ballsPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.batters[index].ballsFaced).getBytes(), GameData.textFont));
                     char foursPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.batters[index].fours).getBytes(), GameData.textFont));
                     char sixesPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.batters[index].sixes).getBytes(), GameData.textFont));
                     lines[index] = "";
                     lines[index] = lines[index] + this.turn.card.batters[index].runs + "" + runsPad + "" + this.turn.card.batters[index].ballsFaced + "" + ballsPad + "" + this.turn.card.batters[index].fours + "" + foursPad + "" + this.turn.card.batters[index].sixes + "" + sixesPad + "";
                     lines[index] = lines[index] + "";
                     linesLength += lines[index].length();
                  }
               }

               int padding = 3;
               byte[] text = new byte[title.length + columns.length + Game.tracker.players[side].reserved + this.turn.card.batterCount + linesLength + 3];
               int start = 0;
               Game.scramble(text);
               this.screen.copyInto(text, title, 0);
               int pos = 0 + title.length;
               this.screen.copyInto(text, columns, pos);
               pos += columns.length;

               for(int k = this.turn.card.batterCount - 1; k >= 0; --k) {
                  int index = this.turn.card.batterCount - 1 - k;
                  if (this.turn.card.batters[index].nameIndex != -1) {
                     this.screen.copyInto(text, Game.tracker.players[side].pieces[this.turn.card.batters[index].nameIndex].image, pos);
                     pos += Game.tracker.players[side].pieces[this.turn.card.batters[index].nameIndex].image.length;
                     if (this.turn.card.batters[index].ballsFaced != 0 || this.turn.card.batters[index].outType != 104 || index == this.turn.card.striker || index == this.turn.card.nonStriker) {
                        byte[] lineBytes = lines[index].getBytes();
                        this.screen.copyInto(text, lineBytes, pos);
                        pos += lineBytes.length;
                     }

                     text[pos++] = 10;
                  }
               }

               for(int k = this.turn.card.batterCount - 1; k >= 0; --k) {
                  lines[k] = null;
               }

               text[pos - 1] = 0;
               game.setTint((byte)0, (byte)0, (byte)1);
               game.setPalette(-2752513, -16667219, -15103871, -1, -16777216);
               this.sendPacket(text, true, 8);
               Game.text.view.saveStyle(Game.viewStyle);
               Game.viewStyle.lineCount = 3;
               Game.text.view.setStyle(Game.viewStyle);
               game.writeData(text, Game.viewStyle.lineCount);
               game.addMenu(option, (int[])null, (int[])null, 81, -2, 0, leftTarget, rightTarget, leftIcon, rightIcon);
               break;
            }
            case 4: {
               game.setTint((byte)0, (byte)0, (byte)1);
               Game.hud.setVisible(false);
               int leftTarget = -1;
               int rightTarget = -1;
               int leftIcon = -1;
               int rightIcon = -1;
               if (this.pY1 == 8) {
                  rightTarget = 8;
                  rightIcon = 6;
               } else if (this.pY1 == 3) {
                  leftTarget = control.match.hasFlag(4096) ? 12 : 9;
                  leftIcon = 2;
               }

               int noIndex = -1;
               int side;
               if (control.match.secondaryKey == Game.homeId) {
                  side = 0;
               } else {
                  side = 1;
               }

               byte[] title = ("\n" + Game.texts[35 + control.match.secondaryKey] + '\n').getBytes();
               char base = (char)Game.labelView.textWidth("".getBytes(), GameData.textFont);
               char pad1 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               char pad2 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               char pad3 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               byte[] columns = ("" + pad2 + "" + "" + pad1 + "" + "" + pad3 + "" + "" + '\n').getBytes();
               String[] lines = new String[this.turn.card.bowlerCount];
               int linesLength = 0;

               for(int k = this.turn.card.bowlerCount - 1; k >= 0; --k) {
                  int order = this.turn.card.bowlerCount - 1 - k;
                  int index = this.turn.card.bowlingOrder[order];
                  if (this.turn.card.bowlers[index].balls != 0 || index == this.turn.card.bowler) {
                     int oversRemainder = this.turn.card.bowlers[index].balls % control.match.ballsPerOver;
                     char oversPad;
                     if (oversRemainder > 0) {
                        oversPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.bowlers[index].balls / control.match.ballsPerOver + "" + oversRemainder).getBytes(), GameData.textFont));
                     } else {
                        oversPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.bowlers[index].balls / control.match.ballsPerOver).getBytes(), GameData.textFont));
                     }

                     char runsPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.bowlers[index].runsConceded).getBytes(), GameData.textFont));
                     char wicketsPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.bowlers[index].wickets).getBytes(), GameData.textFont));
                     lines[index] = "";
                     if (oversRemainder > 0) {
                        lines[index] = lines[index] + this.turn.card.bowlers[index].balls / control.match.ballsPerOver + "" + oversRemainder + "" + oversPad + "" + this.turn.card.bowlers[index].runsConceded + "" + runsPad + "" + this.turn.card.bowlers[index].wickets + "" + wicketsPad + "" + "";
                     } else {
                        lines[index] = lines[index] + this.turn.card.bowlers[index].balls / control.match.ballsPerOver + "" + oversPad + "" + this.turn.card.bowlers[index].runsConceded + "" + runsPad + "" + this.turn.card.bowlers[index].wickets + "" + wicketsPad + "" + "";
                     }

                     lines[index] = lines[index] + "";
                     linesLength += lines[index].length();
                  }
               }

               byte[] text = new byte[title.length + columns.length + Game.tracker.players[side].reserved + this.turn.card.bowlerCount + linesLength + 2];
               int start = 0;
               Game.scramble(text);
               this.screen.copyInto(text, title, 0);
               int pos = 0 + title.length;
               this.screen.copyInto(text, columns, pos);
               pos += columns.length;

               for(int k = this.turn.card.bowlerCount - 1; k >= 0; --k) {
                  int order = this.turn.card.bowlerCount - 1 - k;
                  int index = this.turn.card.bowlingOrder[order];
                  if (this.turn.card.bowlers[index].nameIndex != -1) {
                     this.screen.copyInto(text, Game.tracker.players[side].pieces[this.turn.card.bowlers[index].nameIndex].image, pos);
                     pos += Game.tracker.players[side].pieces[this.turn.card.bowlers[index].nameIndex].image.length;
                     if (this.turn.card.bowlers[index].balls != 0 || index == this.turn.card.bowler) {
                        byte[] lineBytes = lines[index].getBytes();
                        this.screen.copyInto(text, lineBytes, pos);
                        pos += lineBytes.length;
                     }

                     text[pos++] = 10;
                  }
               }

               for(int k = this.turn.card.bowlerCount - 1; k >= 0; --k) {
                  lines[k] = null;
               }

               text[pos - 1] = 0;
               game.setTint((byte)0, (byte)0, (byte)1);
               game.setPalette(-2752513, -16667219, -15103871, -1, -16777216);
               this.sendPacket(text, true, 8);
               Game.text.view.saveStyle(Game.viewStyle);
               Game.viewStyle.lineCount = 3;
               Game.text.view.setStyle(Game.viewStyle);
               game.writeData(text, Game.viewStyle.lineCount);
               game.addMenu(option, (int[])null, (int[])null, 82, -2, 0, leftTarget, rightTarget, leftIcon, rightIcon);
               break;
            }
            case 5: {
               int[] items = new int[]{154, 155, 156, 157, 158, 159};
               int length = items.length;
               if (Config2.mode != 4) {
                  items[0] = -1;
                  items[1] = -1;
                  items[2] = -1;
               }

               game.setStep(1);
               game.addMenu(option, items, (int[])null, 83, -1, length, 0, 0, 1, 6);
               int selection = game.items[game.options[this.pFocus].selected].textId - 154;
               control.rankings.select(selection);
               control.stop();
               break;
            }
            case 6: {
               int[] items = new int[]{Game.optionA, Game.optionB};
               int length = items.length;
               int icon = 6;
               game.addMenu(option, items, (int[])null, 49, -1, length, 6, 0, 1, 6);
               game.addItems(option, items, length);
               break;
            }
            case 7: {
               Game.hud.setVisible(false);
               int back = 0;
               if (this.pY1 != -1) {
                  back = this.pY1;
               }

               byte[] text = null;
               text = Game.texts[24].getBytes();
               this.sendPacket(text, false, 162);
               game.clearBuffers();
               int textLines = 5;
               game.writeData(text, 5);
               game.addMenu(option, (int[])null, (int[])null, 84, -2, 0, 10, back, 3, 4);
               text = null;
               break;
            }
            case 8: {
               int[] items = new int[]{57, 58, 59};
               int[] targets = new int[]{2, 3, 4};
               int length = items.length;
               game.addMenu(option, items, targets, 79, -1, length, -1, 0, 1, 6);
               game.addItems(option, items, length);
               break;
            }
            case 9:
               game.addMenu(option, (int[])null, (int[])null, -1, -1, 0, -1, -1, -1, -1);
               setMenuOpen(false);
               Game.scroll.reset();
               Game.hud.place(0, Game.width - Game.layoutHeight(), Game.height, Game.layoutHeight());
               Game.hud.setVisible(true);
               Game.hud.reset();
               menuClosed = 1;
               if (this.pY1 == 0) {
                  this.pY1 = -1;
                  this.pFocus = -1;
                  break;
               }

               if (this.pY1 == 17) {
                  this.pY1 = -1;
                  this.pFocus = -1;
                  this.reset();
                  if (control.match.runs == 0 && control.match.balls == 0 && control.match.wickets == 0) {
                     if (control.match.primaryKey == Game.homeId) {
                        this.pWarp = 0;
                     } else {
                        this.pWarp = 4;
                     }

                     this.sW = 0;
                     this.move(9);
                     break;
                  }

                  this.move(1);
                  break;
               }

               if (this.pY1 == 21) {
                  this.pY1 = -1;
                  this.pFocus = -1;
                  this.move(8);
                  break;
               }

               this.pY1 = -1;
               this.pFocus = -1;
               this.move(0);
               break;
            case 10:
               this.pY1 = -1;
               this.pFocus = -1;
               game.addMenu(option, (int[])null, (int[])null, -1, -1, 0, -1, -1, -1, -1);
               Game.scroll.reset();
               Game.offsetX = 0;
               Game.offsetY = 0;
               this.reset();
               Game.roster.reset();
               GameCanvas.loading = true;
               GameCanvas.loadStep = 2;
               this.screen.midi.allNotesOff();
               this.pFocus = 10;
               break;
            case 11: {
               this.sendPacket(Game.texts[32].getBytes(), true, 136);
               game.addMenu(option, (int[])null, (int[])null, 50, -2, 0, -1, 0, -1, 6);
               break;
            }
            case 12: {
               int next = -1;
               if (this.screen.stage == 0) {
                  next = 10;
               } else if (this.screen.stage == 1) {
                  if (Game.roster.hasFree()) {
                     Game.roster.take(3);
                     next = 13;
                  } else {
                     if (Game.roster.count() == 0) {
                        next = 18;
                     } else {
                        next = 15;
                     }

                     int previousAway = Game.awayId;
                     Game.awayId = Game.roster.nextId();
                     if (Game.roster.hasFree()) {
                        Game.roster.take(3);
                        Game.awayId = previousAway;
                        next = 13;
                     }
                  }
               }

               int noIndex = -1;
               int side;
               if (this.turn.featuredTeam == Game.homeId) {
                  side = 0;
               } else {
                  side = 1;
               }

               int padding = 5;
               int start = 0;
               byte[] text = new byte[5 + Game.texts[35 + this.turn.featuredTeam].length() + Game.tracker.players[side].pieces[this.turn.featuredPlayer].image.length];
               Game.scramble(text);
               this.screen.copyInto(text, Game.tracker.players[side].pieces[this.turn.featuredPlayer].image, 0);
               int pos = 0 + Game.tracker.players[side].pieces[this.turn.featuredPlayer].image.length;
               text[pos++] = 32;
               text[pos++] = 40;
               text[pos++] = 32;
               this.screen.copyInto(text, Game.texts[35 + this.turn.featuredTeam].getBytes(), pos);
               int end = pos + Game.texts[35 + this.turn.featuredTeam].length();
               text[end++] = 32;
               text[end++] = 41;
               game.clearBuffers();
               this.sendPacket(text, false, 162);
               game.writeData(text, Game.labelView.lineHeight(GameData.textFont));
               game.addMenu(option, (int[])null, (int[])null, 86, -2, 0, next, -1, 2, -1);
               if (Game.awayId != -1) {
                  Game.tracker.select(1, Game.awayId);
               }

               if (Game.remoteMode && Game.roster.count() == 1) {
                  this.setOption(next, true);
               }
               break;
            }
            case 13: {
               if (restart) {
                  this.turn.rivalTeam = Game.awayId;
                  this.turn.rivalPlayer = Game.next(11);
               }

               int noIndex = -1;
               int side;
               if (this.turn.rivalTeam == Game.homeId) {
                  side = 0;
               } else {
                  side = 1;
               }

               int padding = 5;
               int start = 0;
               byte[] text = new byte[5 + Game.texts[35 + this.turn.rivalTeam].length() + Game.tracker.players[side].pieces[this.turn.rivalPlayer].image.length];
               Game.scramble(text);
               this.screen.copyInto(text, Game.tracker.players[side].pieces[this.turn.rivalPlayer].image, 0);
               int pos = 0 + Game.tracker.players[side].pieces[this.turn.rivalPlayer].image.length;
               text[pos++] = 32;
               text[pos++] = 40;
               text[pos++] = 32;
               this.screen.copyInto(text, Game.texts[35 + this.turn.rivalTeam].getBytes(), pos);
               int end = pos + Game.texts[35 + this.turn.rivalTeam].length();
               text[end++] = 32;
               text[end++] = 41;
               game.clearBuffers();
               this.sendPacket(text, false, 162);
               game.writeData(text, Game.labelView.lineHeight(GameData.textFont));
               game.addMenu(option, (int[])null, (int[])null, 89, -2, 0, 14, -1, 2, -1);
               break;
            }
            case 14: {
               control.setBusy(false);
               this.overlay = Game.get(this.overlay, 31744);
               menuOpen = false;
               this.pKey = Game.width;
               App.camera.follow(this.begin5);
               int noIndex = -1;
               int team;
               if (!Game.remoteMode) {
                  if (!control.match.hasMode((short)1) && !control.match.hasMode((short)2)) {
                     team = Game.awayId;
                  } else {
                     team = Game.homeId;
                  }
               } else {
                  team = this.turn.featuredTeam;
               }

               int start = 0;
               byte[] text = new byte[(this.pAnim[92 + team] + "").length()];
               Game.scramble(text);
               this.screen.copyInto(text, (this.pAnim[92 + team] + "").getBytes(), 0);
               Rect area = new Rect();
               area.x = 181 - App.camera.x;
               area.y = 19 - App.camera.y;
               area.width = 62;
               area.height = 21;
               Game.text.view.saveStyle(Game.viewStyle);
               Game.viewStyle.fontStyle = GameData.scoreFont;
               Game.viewStyle.color = -8262661;
               Game.viewStyle.align = 0;
               Game.viewStyle.cursor.copyFrom(area);
               Game.text.view.setStyle(Game.viewStyle);
               Game.text.setTextStyle(Game.textStyle);
               Game.textStyle.lineHeight = 162;
               Game.textStyle.padTop = 0;
               Game.textStyle.padLeft = 0;
               Game.textStyle.padBottom = 0;
               Game.textStyle.bold = false;
               Game.textStyle.italic = false;
               Game.text.setStyle(Game.textStyle);
               Game.text.write(text, null);
               game.addMenu(option, (int[])null, (int[])null, 90, -2, 0, 10, -1, 2, -1);
               break;
            }
            case 15: {
               if (this.rosterImage != null) {
                  this.rosterImage.destroy();
                  this.rosterImage = null;
               }

               if (this.screen.stage == 1 && Game.remoteMode) {
                  this.setOption(12, true);
                  break;
               }

               control.setBusy(false);
               int length = new int[]{67, 68}.length;
               game.clearBuffers();
               App.camera.follow(this.begin5);
               game.setCount(1);
               game.setStep(1);
               game.addMenu(option, (int[])null, (int[])null, 74, -1, length, 16, -1, 1, -1);
               game.addItems(option, (int[])null, length);
               Game.setFont(Game.labelView, game.fontKey, GameData.titleFont);
               Rect bounds = new Rect();
               this.prepareFrame();
               bounds.setBounds(0, 0, this.begin1.getWidth(), this.begin1.getHeight());
               this.pFadeColor.y -= bounds.height >> 1;
               this.footWord.setBounds(0, 0, this.pFadeColor.x, this.pFadeColor.y + (bounds.height >> 1));
               this.footWord.setLooping(false);
               this.footWord.setVisible(false);
               break;
            }
            case 16: {
               this.prepareFrame();
               if (restart) {
                  Game.pA = -1;
                  Game.pB = -1;
                  this.pSetOption = false;
                  switch(Game.next(79) % 8) {
                     case 0:
                     case 2:
                     case 4:
                     case 6:
                        this.pSetOption = true;
                        break;
                     default:
                        this.pSetOption = false;
                        break;
                  }
               }

               int length = new int[]{69, 70}.length;
               if (this.pSetOption) {
                  game.clearBuffers();
                  game.setCount(1);
                  game.setStep(1);
                  game.addMenu(option, (int[])null, (int[])null, 75, -1, length, 17, -1, 1, -1);
                  game.addItems(option, (int[])null, length);
                  Game.setFont(Game.labelView, game.fontKey, GameData.titleFont);
                  break;
               }

               int noIndex = -1;
               if (restart) {
                  this.pOtherPieces = false;
                  switch(Game.next(79) % 8) {
                     case 0:
                     case 2:
                     case 4:
                     case 6:
                        this.pOtherPieces = true;
                        break;
                     default:
                        this.pOtherPieces = false;
                        break;
                  }
               }

               int labelIndex;
               if (this.pOtherPieces) {
                  labelIndex = 128;
                  Game.pA = Game.awayId;
                  Game.pB = Game.homeId;
               } else {
                  labelIndex = 129;
                  Game.pA = Game.homeId;
                  Game.pB = Game.awayId;
               }

               control.match.setPrimaryKey(Game.pA);
               control.match.setSecondaryKey(Game.pB);
               byte[] text = null;
               text = (Game.texts[35 + Game.awayId] + " " + this.pAnim[labelIndex - 52]).getBytes();
               game.clearBuffers();
               game.setCount(1);
               this.sendPacket(text, false, 162);
               Game.setFont(Game.labelView, game.fontKey, GameData.textFont);
               game.addMenu(option, (int[])null, (int[])null, 76, -2, 0, 17, -1, 2, -1);
               text = null;
               break;
            }
            case 17: {
               this.begin1.destroy();
               this.rad.destroy();
               this.begin2.destroy();
               this.footWord.stop();
               this.begin4 = Game.get(this.begin4, 43008);
               Registry.unload();
               control.setActive(false);
               this.startMatch();
               int homeLabel = Game.homeId + 35;
               int awayLabel = Game.awayId + 35;
               int noIndex = -1;
               byte[] text = null;
               text = (Game.texts[homeLabel] + "" + Game.texts[awayLabel]).getBytes();
               game.setSprite(Game.sheetId);
               game.setTint((byte)0, (byte)0, (byte)0);
               this.sendPacket(text, false, 162);
               int back = 9;
               if (this.screen.stage == 1 && Game.remoteMode) {
                  back = 12;
               }

               game.addMenu(option, (int[])null, (int[])null, -1, -2, 0, back, -1, 2, -1);
               game.beginFrame();
               App.camera.follow(this.begin5);
               game.shift(-App.camera.x, -App.camera.y);
               game.setPhase(2);
               Game.configure(Game.text.view, 0, -1, (byte)2);
               Game.configure(Game.text.view, Game.sheetId);
               text = null;
               this.pSquare = false;
               control.update();
               control.play(control.songs[0], 7);
               GameCanvas.loading = false;
               break;
            }
            case 18: {
               Game.hud.setVisible(false);
               game.setTint((byte)0, (byte)0, (byte)0);
               int start = 0;
               int slotCount = Game.roster.size();
               int rowCount = slotCount + 2;
               byte[][] rows = new byte[rowCount][];
               char base = (char)Game.labelView.textWidth("".getBytes(), GameData.titleFont);
               char pad1 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.titleFont));
               char pad2 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.titleFont));
               char pad3 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.titleFont));
               char pad4 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.titleFont));
               char lastPad = (char)((char)Game.labelView.textWidth("WWWW".getBytes(), GameData.titleFont) - Game.labelView.textWidth("".getBytes(), GameData.titleFont));
               String columns = "" + pad1 + "" + "" + pad2 + "" + "" + pad3 + "" + "" + pad4 + "" + "" + lastPad + "";
               String[] lines = new String[slotCount];

               for(int k = slotCount - 1; k >= 0; --k) {
                  int index = slotCount - 1 - k;
                  char slotBase = (char)Game.labelView.textWidth("".getBytes(), GameData.titleFont);
                  if (Game.roster.slots[index].kind != -1) {
                     char code1Pad = (char)(slotBase - Game.labelView.textWidth(("" + Game.roster.slots[index].code1).getBytes(), GameData.titleFont));
                     char code2Pad = (char)(slotBase - Game.labelView.textWidth(("" + Game.roster.slots[index].code2).getBytes(), GameData.titleFont));
                     char code3Pad = (char)(slotBase - Game.labelView.textWidth(("" + Game.roster.slots[index].code3).getBytes(), GameData.titleFont));
                     char code4Pad = (char)(slotBase - Game.labelView.textWidth(("" + Game.roster.slots[index].code4).getBytes(), GameData.titleFont));
                     char code5Pad = (char)((char)Game.labelView.textWidth("WWWW".getBytes(), GameData.textFont) - Game.labelView.textWidth(("" + Game.roster.slots[index].code5).getBytes(), GameData.titleFont));
                     lines[index] = "" + Game.roster.slots[index].code1 + "" + code1Pad + "" + Game.roster.slots[index].code2 + "" + code2Pad + "" + Game.roster.slots[index].code3 + "" + code3Pad + "" + Game.roster.slots[index].code4 + "" + code4Pad + "" + Game.roster.slots[index].code5 + "" + code5Pad + "";
                  }
               }

               int row = 0;
               byte[] columnBytes = columns.getBytes();
               rows[0] = new byte[columnBytes.length];
               this.screen.copyInto(rows[row++], columnBytes, 0);

               for(int k = slotCount - 1; k >= 0; --k) {
                  int index = slotCount - 1 - k;
                  // the column header is repeated halfway down the list
                  if (index == slotCount >> 1) {
                     byte[] headerBytes = columns.getBytes();
                     rows[row] = new byte[headerBytes.length];
                     this.screen.copyInto(rows[row++], headerBytes, 0);
                  }

                  if (Game.roster.slots[index].kind != -1) {
                     byte[] lineBytes;
                     if (Game.roster.slots[index].kind == Game.homeId) {
                        lineBytes = (this.pAnim[92 + Game.roster.slots[index].kind] + "" + lines[index]).getBytes();
                     } else {
                        lineBytes = (this.pAnim[92 + Game.roster.slots[index].kind] + lines[index]).getBytes();
                     }

                     rows[row] = new byte[lineBytes.length];
                     this.screen.copyInto(rows[row++], lineBytes, 0);
                  }
               }

               for(int k = slotCount - 1; k >= 0; --k) {
                  lines[k] = null;
               }

               int noIndex = -1;
               int next;
               if (Game.roster.hasFree()) {
                  next = 19;
               } else {
                  next = 15;
               }

               game.setCount(rowCount);
               game.addMenu(option, (int[])null, (int[])null, 88, -1, rowCount, next, -1, 2, -1);
               game.addItems(option, (int[])null, rowCount);
               game.setPayload(rows);
               break;
            }
            case 19: {
               this.rosterImage = Game.get(this.rosterImage, 38912);
               if (Game.roster.hasFree() && Game.roster.count() != 3) {
                  Game.roster.take(3);
               }

               Game.tracker.select(1, Game.awayId);
               int noIndex = -1;
               int titleId = Game.roster.count();
               if (titleId == 3) {
                  titleId = 2;
               }

               titleId += 61;
               game.addMenu(option, (int[])null, (int[])null, titleId, -1, 0, 15, -1, 2, -1);
               break;
            }
            case 20: {
               Game.hud.setVisible(false);
               int leftIcon = 3;
               int rightIcon = 4;
               int textIndex = 25;
               int leftTarget = 20;
               int icon = 1;
               int rightTarget;
               if (!this.pHasItemCode) {
                  if (control.match.hasFlag(2048)) {
                     rightTarget = 2;
                  } else if (control.getState() == 1) {
                     rightTarget = 1;
                  } else {
                     rightTarget = 9;
                  }
               } else {
                  textIndex = 26;
                  leftIcon = -1;
                  rightIcon = -1;
                  rightTarget = -1;
                  if (control.match.hasFlag(2048)) {
                     leftTarget = 2;
                  } else if (control.getState() == 1) {
                     leftTarget = 1;
                  } else {
                     leftTarget = 9;
                  }
               }

               byte[] text = null;
               text = Game.texts[textIndex].getBytes();
               this.sendPacket(text, false, 162);
               game.clearBuffers();
               int textLines = 5;
               game.writeData(text, 5);
               game.addMenu(option, (int[])null, (int[])null, 99, -2, 0, leftTarget, rightTarget, leftIcon, rightIcon);
               text = null;
               break;
            }
            case 21: {
               byte[] status = null;
               byte[] portrait = null;
               int start = 0;
               int noIndex = -1;
               int nameIndex = -1;
               int noIcon = -1;
               int batter = control.match.selIdx();
               if (batter == -1) {
                  batter = this.pIntro;
               }

               if (batter != -1) {
                  nameIndex = this.turn.card.batters[batter].nameIndex;
               }

               int side;
               if (control.match.primaryKey == Game.homeId) {
                  side = 0;
               } else {
                  side = 1;
               }

               if (nameIndex != -1) {
                  status = (this.pAnim[this.turn.card.batters[batter].outType - 52] + "").getBytes();
                  Game.scramble(status);
                  this.screen.copyInto(status, (this.pAnim[this.turn.card.batters[batter].outType - 52] + "").getBytes(), 0);
                  portrait = new byte[Game.tracker.players[side].pieces[nameIndex].image.length];
                  Game.scramble(portrait);
                  this.screen.copyInto(portrait, Game.tracker.players[side].pieces[nameIndex].image, 0);
               }

               char base = (char)Game.labelView.textWidth("".getBytes(), GameData.textFont);
               char pad1 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               char pad2 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               char pad3 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               char pad4 = (char)(base - Game.labelView.textWidth("".getBytes(), GameData.textFont));
               byte[] columns = ("" + pad1 + "" + "" + pad2 + "" + "" + pad3 + "" + "" + pad4 + "" + "" + '\n').getBytes();
               byte[] figures = null;
               if (batter != -1) {
                  char runsPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.batters[batter].runs).getBytes(), GameData.titleFont));
                  char ballsPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.batters[batter].ballsFaced).getBytes(), GameData.titleFont));
                  char foursPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.batters[batter].fours).getBytes(), GameData.titleFont));
                  char sixesPad = (char)(base - Game.labelView.textWidth(("" + this.turn.card.batters[batter].sixes).getBytes(), GameData.titleFont));
                  figures = ("" + this.turn.card.batters[batter].runs + "" + runsPad + "" + this.turn.card.batters[batter].ballsFaced + "" + ballsPad + "" + this.turn.card.batters[batter].fours + "" + foursPad + "" + this.turn.card.batters[batter].sixes + "" + sixesPad + "").getBytes();
               }

               int terminator = 1;
               byte[] text = new byte[status.length + columns.length + figures.length + 1];
               Game.scramble(text);
               this.screen.copyInto(text, columns, 0);
               int pos = 0 + columns.length;
               this.screen.copyInto(text, status, pos);
               int figuresPos = pos + status.length;
               this.screen.copyInto(text, figures, figuresPos);
               game.clearBuffers();
               game.writeData(text, 2);
               this.sendPacket(text, false, 8);
               game.addMenu(option, (int[])null, (int[])null, -2, -2, 0, 9, -1, 2, -1);
               game.setCaption(portrait, option);
               break;
            }
            default:
               break;
         }

         if (menuClosed == 0) {
            this.chooseFrame(option);
         }

      } else {
         this.pFocus = -1;
         this.pY1 = -1;
         int lineCount = -1;
         this.pLastOption = 0;
      }
   }
}
