/*
 * Holds a response as a tree of plain Serializable beans. The top level carries a code, an ecp
 * value, a message and a DataBean, and DataBean groups four independent sections: dialog, novice,
 * game and lotto. The game section nests the current question, with its answers, beside the next
 * question's media links. Every type only stores values through paired getters and setters, with
 * no validation, copying or call order. Object fields stay null and int fields 0 until set, so
 * readers must null-check each level before descending.
 */
package com.dalnora.pack.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java computes one from each
 * class's shape. Adding, removing or retyping a member breaks reading older serialized streams
 * that contain that class.
 */
public class AssistantEntry implements Serializable{

    private int code;
    /**
     * Stays null until setData runs, so getData can return null even when code and message are
     * set.
     */
    private DataBean data;
    private int ecp;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public int getEcp() {
        return ecp;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEcp(int ecp) {
        this.ecp = ecp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Because it is static, it and every type under it can be created without an AssistantEntry
     * instance. Each of its four sections may independently be null.
     */
    public static class DataBean implements Serializable{

        private DialogInfoBean dialog_info;
        private NoviceInfoBean novice_info;
        private GameInfoBean game_info;
        private LottoInfoBean lotto_info;

        public DialogInfoBean getDialog_info() {
            return dialog_info;
        }

        public NoviceInfoBean getNovice_info() {
            return novice_info;
        }

        public GameInfoBean getGame_info() {
            return game_info;
        }

        public LottoInfoBean getLotto_info() {
            return lotto_info;
        }

        public void setDialog_info(DialogInfoBean dialog_info) {
            this.dialog_info = dialog_info;
        }

        public void setNovice_info(NoviceInfoBean novice_info) {
            this.novice_info = novice_info;
        }

        public void setGame_info(GameInfoBean game_info) {
            this.game_info = game_info;
        }

        public void setLotto_info(LottoInfoBean lotto_info) {
            this.lotto_info = lotto_info;
        }

        /**
         * Wraps a single int flag. An unset value reads as 0, which callers cannot tell apart from
         * an explicit 0.
         */
        public static class DialogInfoBean implements Serializable{

            private int force_video;

            public int getForce_video() {
                return force_video;
            }

            public void setForce_video(int force_video) {
                this.force_video = force_video;
            }
        }

        /**
         * A one-int wrapper like DialogInfoBean; nothing here limits is_novice to two values.
         */
        public static class NoviceInfoBean implements Serializable{

            private int is_novice;

            public int getIs_novice() {
                return is_novice;
            }

            public void setIs_novice(int is_novice) {
                this.is_novice = is_novice;
            }
        }

        /**
         * Combines two running counters with the current question, the next question's media and a
         * String question_id. Nothing here relates total_correct and continuous_correct to each
         * other.
         */
        public static class GameInfoBean implements Serializable{

            private int total_correct;
            private NextQuestionBean next_question;
            private int continuous_correct;
            /**
             * Null until set; the question text and answers sit two levels down, under
             * getThis_question().getGame_data().
             */
            private ThisQuestionBean this_question;
            private String question_id;

            public int getTotal_correct() {
                return total_correct;
            }

            public NextQuestionBean getNext_question() {
                return next_question;
            }

            public int getContinuous_correct() {
                return continuous_correct;
            }

            public ThisQuestionBean getThis_question() {
                return this_question;
            }

            public String getQuestion_id() {
                return question_id;
            }

            public void setTotal_correct(int total_correct) {
                this.total_correct = total_correct;
            }

            public void setNext_question(NextQuestionBean next_question) {
                this.next_question = next_question;
            }

            public void setContinuous_correct(int continuous_correct) {
                this.continuous_correct = continuous_correct;
            }

            public void setThis_question(ThisQuestionBean this_question) {
                this.this_question = this_question;
            }

            public void setQuestion_id(String question_id) {
                this.question_id = question_id;
            }

            /**
             * Carries only cover and play links. It shares field names with ThisQuestionBean, but
             * the two are unrelated types, so a value of one cannot be assigned to the other.
             */
            public static class NextQuestionBean implements Serializable{

                private String cover_url;
                private String play_url;

                public String getCover_url() {
                    return cover_url;
                }

                public String getPlay_url() {
                    return play_url;
                }

                public void setCover_url(String cover_url) {
                    this.cover_url = cover_url;
                }

                public void setPlay_url(String play_url) {
                    this.play_url = play_url;
                }
            }

            /**
             * Describes the question being shown: subject fields as Strings, game_level and
             * total_game_count as ints, media links, and the question body in game_data.
             */
            public static class ThisQuestionBean implements Serializable{

                private String subject_type;
                private String cover_url;
                private int game_level;
                private String play_url;
                private int total_game_count;
                private GameDataBean game_data;
                private String subject_name;
                private String subject_id;

                public String getSubject_type() {
                    return subject_type;
                }

                public String getCover_url() {
                    return cover_url;
                }

                public int getGame_level() {
                    return game_level;
                }

                public String getPlay_url() {
                    return play_url;
                }

                public int getTotal_game_count() {
                    return total_game_count;
                }

                public GameDataBean getGame_data() {
                    return game_data;
                }

                public String getSubject_name() {
                    return subject_name;
                }

                public String getSubject_id() {
                    return subject_id;
                }

                public void setSubject_type(String subject_type) {
                    this.subject_type = subject_type;
                }

                public void setCover_url(String cover_url) {
                    this.cover_url = cover_url;
                }

                public void setGame_level(int game_level) {
                    this.game_level = game_level;
                }

                public void setPlay_url(String play_url) {
                    this.play_url = play_url;
                }

                public void setTotal_game_count(int total_game_count) {
                    this.total_game_count = total_game_count;
                }

                public void setGame_data(GameDataBean game_data) {
                    this.game_data = game_data;
                }

                public void setSubject_name(String subject_name) {
                    this.subject_name = subject_name;
                }

                public void setSubject_id(String subject_id) {
                    this.subject_id = subject_id;
                }

                /**
                 * Pairs the question text with its candidate answers. A question without answers
                 * may hold null or an empty list, and nothing here tells them apart.
                 */
                public static class GameDataBean implements Serializable{

                    private String question;
                    /**
                     * List itself is not Serializable. Serializing this bean works only if the
                     * stored list object is a serializable implementation; its AnswerBean elements
                     * are.
                     */
                    private List<AnswerBean> answer;

                    public String getQuestion() {
                        return question;
                    }

                    /**
                     * Returns the stored list itself, not a copy, so changes made through it are
                     * seen by every holder of this bean.
                     */
                    public List<AnswerBean> getAnswer() {
                        return answer;
                    }

                    public void setQuestion(String question) {
                        this.question = question;
                    }

                    public void setAnswer(List<AnswerBean> answer) {
                        this.answer = answer;
                    }

                    /**
                     * One choice: a name, a numeric id and an is_right int. No method here finds
                     * the right answer, so callers must scan the list for the entry whose is_right
                     * they treat as correct.
                     */
                    public static class AnswerBean implements Serializable{

                        private String answer_name;
                        private int answer_id;
                        /**
                         * An int rather than a boolean, so nothing limits it to two values, and an
                         * unset entry reads as 0.
                         */
                        private int is_right;

                        public String getAnswer_name() {
                            return answer_name;
                        }

                        public int getAnswer_id() {
                            return answer_id;
                        }

                        public int getIs_right() {
                            return is_right;
                        }

                        public void setAnswer_name(String answer_name) {
                            this.answer_name = answer_name;
                        }

                        public void setAnswer_id(int answer_id) {
                            this.answer_id = answer_id;
                        }

                        public void setIs_right(int is_right) {
                            this.is_right = is_right;
                        }
                    }
                }
            }
        }

        /**
         * Holds three ints with no unit or range enforced here; each reads 0 until its setter
         * runs.
         */
        public static class LottoInfoBean implements Serializable{

            private int lotto_count;
            private int next_lotto_interval;
            private int next_lotto_level;

            public int getLotto_count() {
                return lotto_count;
            }

            public int getNext_lotto_interval() {
                return next_lotto_interval;
            }

            public int getNext_lotto_level() {
                return next_lotto_level;
            }

            public void setLotto_count(int lotto_count) {
                this.lotto_count = lotto_count;
            }

            public void setNext_lotto_interval(int next_lotto_interval) {
                this.next_lotto_interval = next_lotto_interval;
            }

            public void setNext_lotto_level(int next_lotto_level) {
                this.next_lotto_level = next_lotto_level;
            }
        }
    }
}
